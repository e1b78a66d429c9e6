/*
 * Posts a merchant's new login, original password and SMS code to my/updateLogin, and reduces any
 * successful reply to "OK" without reading its body.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/updateLogin")
public class UpdatePnumAsyPost extends BaseAsyPost<String> {
    public String merchant_id;

    public String login;

    public String original_password;

    public String sms_code;

    public UpdatePnumAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject obj) {
        return "OK";
    }
}
