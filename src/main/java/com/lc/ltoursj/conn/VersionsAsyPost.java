/*
 * Checks index/checkVersion for the given version and a type that starts as "1". It returns a User
 * whose code holds is_update and whose upurl holds android_down_url.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.User;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index/checkVersion")
public class VersionsAsyPost extends BaseAsyPost<User> {

    public String version;

    public String type = "1";


    public VersionsAsyPost(AsyCallBack<User> back) {
        super(back);
    }

    @Override
    protected User successParser(JSONObject obj) {
        User user = new User();
        user.code = obj.optString("is_update");
        user.upurl = obj.optString("android_down_url");
        return user;

    }
}
