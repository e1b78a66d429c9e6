/*
 * Fetches one page of hotel orders from URL_HOTEL_ORDERLIST, filtered by hotel_id, page, status
 * and order_number, and builds a HotelddDTO. Unlike the grab list, each order's display type comes
 * from the response's own status field. That field is remapped to the 1–3 scheme the request uses,
 * and order_number is read into ordernum. Each order carries Msg rows: the check-in date first,
 * then one row per room.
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
 * 获取订单列表 待入住，已完成，已取消
 */
@HttpInlet(Conn.URL_HOTEL_ORDERLIST)
public class HotelOrListAsyPost extends BaseAsy2Post<HotelddDTO> {

    public String hotel_id;
    public String page;
    public String status;//1 待入住 2 已完成 3已取消
    /**
     * Starts as an empty string rather than null, so the field has a value even when no order
     * number is set.
     */
    public String order_number = "";

    public HotelOrListAsyPost(AsyCallBack<HotelddDTO> callBack) {
        super(callBack);
    }

    @Override
    protected HotelddDTO successParser(JSONObject object) {
        HotelddDTO hotelddDTO = new HotelddDTO();
        JSONObject data = object.optJSONObject("data");

        if (data != null) {

            // Page count used for paging; it is 0 when last_page is absent.
            hotelddDTO.totalPage = data.optInt("last_page");

            JSONArray list = data.optJSONArray("data");

            if (list != null) {

                for (int i = 0; i < list.length(); i++) {

                    JSONObject item = list.optJSONObject(i);

                    HotelddMod ddmod = new HotelddMod();

                    ddmod.id = item.optString("id");
                    ddmod.title = item.optString("way");
                    ddmod.ordernum = item.optString("order_number");
                    ddmod.breakfast = item.optString("state");
                    ddmod.ordermoney = item.optString("money");
                    ddmod.lxr = item.optString("username");
                    ddmod.lxrphone = item.optString("userphone");

                    // Server status codes differ from the request's codes. 1 stays 1 (awaiting
                    // check-in, no state text), 3 becomes 2 (completed) and 5 becomes 3
                    // (cancelled). Any other value leaves stype and state unassigned here.
                    switch (item.optInt("status")) {//进行状态处理显示
                        case 1://待入住
                            ddmod.stype = 1;
                            break;
                        case 3://已完成
                            ddmod.stype = 2;
                            ddmod.state = "订单已完成";
                            break;
                        case 5://已取消
                            ddmod.stype = 3;
                            ddmod.state = "订单已取消";
                            break;
                    }

                    // The date row goes first and the room rows after it, the same layout as the
                    // other hotel order parsers.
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
                            // For example, number "1", day "2" and price "180" give …    1间(住2天)
                            // and the msg 出价 180元/天.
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
