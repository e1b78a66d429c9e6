/*
 * Requests an SMS verification code for mobile from URL_HOTEL_SMS, sending type alongside it.
 * Success is reported as the fixed string "OK".
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 发送验证码
 */
@HttpInlet(Conn.URL_HOTEL_SMS)
public class HSmsAsyPost extends BaseAsy2Post<String> {

    public String mobile;
    public String type;

    public HSmsAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject object) {
        return "OK";
    }
}
