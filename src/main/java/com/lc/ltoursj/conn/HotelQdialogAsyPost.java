/*
 * Loads one order's details from URL_HOTEL_QDG for hotel_order_id and turns them into a single
 * HotelddMod for the grab dialog. It fills the same order fields and Msg rows as the list parsers.
 * It reads no contact or status fields, and it fixes qdtype to 1. When data is missing, an empty
 * HotelddMod is returned instead of null.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.HotelddMod;
import com.lc.ltoursj.model.Msg;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 抢单对话框
 */
@HttpInlet(Conn.URL_HOTEL_QDG)
public class HotelQdialogAsyPost extends BaseAsy2Post<HotelddMod> {

    public String hotel_order_id;

    public HotelQdialogAsyPost(AsyCallBack<HotelddMod> callBack) {
        super(callBack);
    }

    @Override
    protected HotelddMod successParser(JSONObject object) {
        HotelddMod hotelddMod = new HotelddMod();

        JSONObject data = object.optJSONObject("data");

        if (data != null) {
            hotelddMod.id = data.optString("id");
            hotelddMod.title = data.optString("way");
            hotelddMod.breakfast = data.optString("state");
            hotelddMod.ordermoney = data.optString("money");
            // future_time is read as a long; optLong gives 0 when the key is absent.
            hotelddMod.leftimeL = data.optLong("future_time");
            hotelddMod.qdtype = 1;//抢单类型: 1 抢单待确认

            // The check-in date row is added before the room rows, as in HotelHomeAsyPost and
            // HotelOrListAsyPost.
            Msg msg0 = new Msg();
            msg0.title = "入住日期    " + data.optString("start_time");
            hotelddMod.arrayList.add(msg0);

            JSONArray items = data.optJSONArray("order_room");

            // With no order_room array, the result holds only the date row.
            if (items != null) {
                for (int k = 0; k < items.length(); k++) {
                    JSONObject roomitem = items.optJSONObject(k);
                    Msg msg = new Msg();
                    String roomtype = roomitem.optString("room_type");
                    String num = roomitem.optString("number");
                    String day = roomitem.optString("day");
                    String price = roomitem.optString("price");
                    // Each room type becomes one row; for example, 2 rooms for 3 days at 199 give
                    // …    2间(住3天) and 出价 199元/天.
                    msg.title = roomtype + "    " + num + "间" + "(住" + day + "天)";
                    msg.msg = "出价 " + price + "元/天";
                    hotelddMod.arrayList.add(msg);
                }
            }

        }
        return hotelddMod;
    }
}
