package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.User;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index/checkVersion")
public class VersionsAsyPost extends BaseAsyPost<User> {

    public String version;

    /**
     * type defaults to "1" and is sent with every check unless changed.
     */
    public String type = "1";


    public VersionsAsyPost(AsyCallBack<User> back) {
        super(back);
    }

    @Override
    protected User successParser(JSONObject obj) {
        User user = new User();
        // code holds is_update as a string, "" when absent.
        user.code = obj.optString("is_update");
        user.uprul = obj.optString("android_down_url");
        return user;

    }
}
