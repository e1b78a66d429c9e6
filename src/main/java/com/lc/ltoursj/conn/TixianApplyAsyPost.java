/*
 * Submits a cash withdrawal to my/rmbWithdraw and reduces the reply to a short string.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/rmbWithdraw")
public class TixianApplyAsyPost extends BaseAsyPost<String> {
    public String merchant_id;

    public String rmb;

    public String pay_password;

    public TixianApplyAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject obj) {
        return "OK";
    }

    @Override
    protected String failParser(JSONObject obj) {
        // A failure with code 401 becomes the string "401"; every other failure maps to null.
        if (obj.optInt("code") == 401) {
            return "401";
        }
        return null;
    }
}
