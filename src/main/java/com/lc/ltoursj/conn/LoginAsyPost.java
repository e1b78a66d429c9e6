/*
 * Logs in with login and password through auth/login and returns a User whose uid and username
 * come from the response's data.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.User;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 登录
 */
@HttpInlet("auth/login")
public class LoginAsyPost extends BaseAsyPost<User> {
	public String login;
	public String password;

	public LoginAsyPost(AsyCallBack<User> back) {
		super(back);
	}

	@Override
	protected User successParser(JSONObject t) {
		User user = new User();
		JSONObject data = t.optJSONObject("data");
		user.uid = data.optString("id");
		// username is taken from the server's "login" field, not copied from the submitted login.
		user.username = data.optString("login");
		return user;
	}
}
