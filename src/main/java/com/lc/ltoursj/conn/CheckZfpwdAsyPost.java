/*
 * Posts my/checkPayPassword for merchant_id. Success gives "OK", code 201 gives the string 201,
 * and any other code gives null, so the callback can branch on three outcomes.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "my/checkPayPassword")
public class CheckZfpwdAsyPost extends BaseAsyPost<String> {

    public String merchant_id;

    public CheckZfpwdAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }

    @Override
    protected String failParser(JSONObject jsonObject) {
        int code = jsonObject.optInt("code");
        if (code==201){
            return "201";
        }
        return null;
    }
}
