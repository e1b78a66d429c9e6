/*
 * Resets a hotel account password by sending mobile, the SMS code and the new password to
 * URL_HOTEL_FINDPWD. The fixed "OK" result only signals that the call succeeded.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 找回密码
 */
@HttpInlet(Conn.URL_HOTEL_FINDPWD)
public class HFindPwdAsyPost extends BaseAsy2Post<String> {

    public String code;
    public String mobile;
    public String password;

    public HFindPwdAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject object) {
        return "OK";
    }
}
