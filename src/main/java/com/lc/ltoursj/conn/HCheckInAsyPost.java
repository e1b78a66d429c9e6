/*
 * Posts a hotel_id and a check-in code to URL_HOTEL_CHECKIN to verify an order. The response body
 * is ignored, so callers only get the fixed "OK" marker on success.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 核销码
 */
@HttpInlet(Conn.URL_HOTEL_CHECKIN)
public class HCheckInAsyPost extends BaseAsy2Post<String> {

    public String hotel_id;
    public String code;

    public HCheckInAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject object) {
        return "OK";
    }
}
