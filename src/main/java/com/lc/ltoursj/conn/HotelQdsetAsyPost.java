/*
 * Turns hotel order-taking on or off by posting hotel_id and receipt_is to URL_HOTEL_UPRECEIPT_IS,
 * with success yielding the fixed "OK". HotelQdswichAsyPost reads a receipt_is of 1 as on.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 设置接单状态
 */
@HttpInlet(Conn.URL_HOTEL_UPRECEIPT_IS)
public class HotelQdsetAsyPost extends BaseAsy2Post<String> {

    public String hotel_id;
    public String receipt_is;

    public HotelQdsetAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject object) {
        return "OK";
    }
}
