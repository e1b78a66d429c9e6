/*
 * Fetches one page of grab-order listings from URL_HOTEL_HOME for hotel_id, page and type_id, and
 * turns it into a HotelddDTO. The parser reads today's two counters, the last page number, and
 * then each order. Each order's status text is chosen from the request's own type_id, not from the
 * response. Every order also gets a list of Msg rows: the check-in date first, then one row per
 * booked room type.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.HotelddDTO;
import com.lc.ltoursj.model.HotelddMod;
import com.lc.ltoursj.model.Msg;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取抢单列表 （待确认，待付款）
 */
@HttpInlet(Conn.URL_HOTEL_HOME)
public class HotelHomeAsyPost extends BaseAsy2Post<HotelddDTO> {

    public String hotel_id;
    public String page;
    public String type_id;

    public HotelHomeAsyPost(AsyCallBack<HotelddDTO> callBack) {
        super(callBack);
    }

    @Override
    protected HotelddDTO successParser(JSONObject object) {
        HotelddDTO hotelddDTO = new HotelddDTO();

        JSONObject today = object.optJSONObject("today");
        hotelddDTO.todayQd = today.optString("today1");
        hotelddDTO.todayQdyd = today.optString("today2");

        JSONObject data = object.optJSONObject("data");

        if (data != null) {

            // last_page is the total page count used for paging; it is 0 when the key is absent.
            hotelddDTO.totalPage = data.optInt("last_page");

            JSONArray list = data.optJSONArray("data");

            if (list != null) {


                for (int i = 0; i < list.length(); i++) {

                    JSONObject item = list.optJSONObject(i);

                    HotelddMod ddmod = new HotelddMod();

                    ddmod.id = item.optString("id");
                    ddmod.title = item.optString("way");
                    ddmod.breakfast = item.optString("state");
                    ddmod.ordermoney = item.optString("money");
                    ddmod.lxr = item.optString("username");
                    ddmod.lxrphone = item.optString("userphone");
                    ddmod.leftimeL = item.optLong("future_time");
                    // type_id must be a decimal integer string, or parseInt throws
                    // NumberFormatException. The same value is applied to every order on the page.
                    ddmod.qdtype = Integer.parseInt(type_id);
                    // Only types 2 and 3 set a state text; any other type leaves state unassigned
                    // by this code.
                    switch (ddmod.qdtype) {
                        case 2://待确认
                            ddmod.state = "等待用户确认";
                            break;
                        case 3://待付款
                            ddmod.state = "用户已确认预定，请预留房间";
                            break;
                    }

                    // The check-in date row is added before the room rows, so it is always the
                    // first entry in arrayList.
                    Msg msg0 = new Msg();
                    msg0.title = "入住日期    " + item.optString("start_time");
                    ddmod.arrayList.add(msg0);

                    JSONArray items = item.optJSONArray("order_room");

                    if (items != null) {
                        for (int k = 0; k < items.length(); k++) {
                            JSONObject roomitem = items.optJSONObject(k);
                            Msg msg = new Msg();
                            String roomtype = roomitem.optString("room_type");
                            String num = roomitem.optString("number");
                            String day = roomitem.optString("day");
                            String price = roomitem.optString("price");
                            // For example, room_type "Double", number "2", day "3" and price "299"
                            // give the title Double    2间(住3天) and the msg 出价 299元/天.
                            msg.title = roomtype + "    " + num + "间" + "(住" + day + "天)";
                            msg.msg = "出价 " + price + "元/天";
                            ddmod.arrayList.add(msg);
                        }

                    }
                    hotelddDTO.arrayList.add(ddmod);
                }
            }

        }

        return hotelddDTO;
    }
}
