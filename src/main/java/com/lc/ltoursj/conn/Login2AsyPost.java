/*
 * Logs a hotel account in with mobile and password. It keeps the returned hotel_id as the user's
 * uid, along with push_id.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.User;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 酒店登录
 */
@HttpInlet("hotel_login/index")
public class Login2AsyPost extends BaseAsy2Post<User> {
	public String mobile;
	public String password;

	public Login2AsyPost(AsyCallBack<User> back) {
		super(back);
	}

	@Override
	protected User successParser(JSONObject t) {
		User user = new User();
		JSONObject data = t.optJSONObject("data");
		// Without a data object, the User comes back with no fields taken from the response.
		if (data != null) {
			user.uid = data.optString("hotel_id");
			user.pushid = data.optString("push_id");
		}
		return user;
	}
}
