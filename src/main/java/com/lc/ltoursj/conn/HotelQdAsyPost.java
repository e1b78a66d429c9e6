/*
 * Grabs an order by sending hotel_id and hotel_order_id to URL_HOTEL_QD. It ignores the response
 * body and reports success with the fixed string "OK".
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 抢单
 */
@HttpInlet(Conn.URL_HOTEL_QD)
public class HotelQdAsyPost extends BaseAsy2Post<String> {

    public String hotel_id;
    public String hotel_order_id;

    public HotelQdAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject object) {
        return "OK";
    }
}
