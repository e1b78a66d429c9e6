/*
 * Sets the hotel's transaction password by posting hotel_id, paypassword, the SMS code and mobile
 * to URL_HOTEL_PPWD. The constant "OK" result only means the call succeeded.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 设置交易密码
 */
@HttpInlet(Conn.URL_HOTEL_PPWD)
public class HotelPaypwdAsyPost extends BaseAsy2Post<String> {

    public String hotel_id;
    public String paypassword;
    public String code;
    public String mobile;

    public HotelPaypwdAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject object) {
        return "OK";
    }
}
