/*
 * Form-post base without the @HttpSecret annotation and without a failure hook. parser stores
 * message in TOAST, returns successParser's result for Conn.CODE_SUCCESS and returns null for
 * every other code, so callers cannot tell failure codes apart.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPostForm;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONObject;

@HttpServer(value = "http://www.shopserver.example/merchant_api/")
public class BaseNosAsyPost<T> extends AsyPostForm<T> {

    public BaseNosAsyPost(AsyCallBack<T> back) {
        super(back);
    }

    protected T parser(JSONObject jsonObject) {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            return successParser(jsonObject);
        } else {
            return null;
        }
    }

    protected T successParser(JSONObject jsonObject) {
        return null;
    }

}
