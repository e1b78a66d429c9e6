/*
 * Submits a hotel withdrawal of money, guarded by paypassword, to URL_HOTEL_CASH. Success is
 * reported as "OK", and one failure code is singled out.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 提现
 */
@HttpInlet(Conn.URL_HOTEL_CASH)
public class HotelCashAsyPost extends BaseAsy2Post<String> {

    public String hotel_id;
    public String money;
    public String paypassword;

    public HotelCashAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject object) {
        return "OK";
    }

    @Override
    protected String failParser(JSONObject object) {
        // Only code 400 becomes the string "400". Any other code, or a missing one (optInt yields
        // 0), gives null.
        int code = object.optInt("code");
        return code == 400 ? "400" : null;
    }
}
