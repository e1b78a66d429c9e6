/*
 * Reads the hotel's order-taking switch from URL_HOTEL_RECEIPT_IS and reduces it to "on" or "off".
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取接单开关
 */
@HttpInlet(Conn.URL_HOTEL_RECEIPT_IS)
public class HotelQdswichAsyPost extends BaseAsy2Post<String> {

    public String hotel_id;

    public HotelQdswichAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject object) {
        JSONObject data = object.optJSONObject("data");
        // Only a receipt_is of 1 maps to on. 0, any other number, or a missing key (optInt gives
        // 0) maps to off.
        return data.optInt("receipt_is") == 1 ? "on" : "off";
    }
}
