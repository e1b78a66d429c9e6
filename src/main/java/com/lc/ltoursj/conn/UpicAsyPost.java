/*
 * Uploads a file to 3g/uploader_lau.php and returns a User carrying data.url from the response.
 * The URL sits in the username field, so username holds a URL here.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.User;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("3g/uploader_lau.php")
public class UpicAsyPost extends BaseAsyPost<User> {
    public File file;

    public UpicAsyPost(AsyCallBack<User> back) {
        super(back);
    }

    @Override
    protected User successParser(JSONObject obj) {
        User user = new User();
        user.username = obj.optJSONObject("data").optString("url");
        return user;
    }
}
