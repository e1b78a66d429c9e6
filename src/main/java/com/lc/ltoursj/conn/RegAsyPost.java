/*
 * Registers a user with phone, user_pass and an SMS code, and returns a User whose uid is
 * data.user_id.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.User;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 注册
 */
@HttpInlet("users/reg")
public class RegAsyPost extends BaseAsyPost<User> {
	public String phone;
	public String user_pass;
	public String code;

	public RegAsyPost(AsyCallBack<User> back) {
		super(back);
	}

	@Override
	protected User successParser(JSONObject t) {
		User user = new User();
		JSONObject data = t.optJSONObject("data");
		user.uid = data.optString("user_id");
		return user;
	}

	/**
	 * Maps failure codes to a message in the inherited TOAST: 401 sets "用户名已经存在", 403 sets
	 * "手机号不合法" and 500 sets "服务器异常". Any other code leaves TOAST unchanged. The method always
	 * returns null.
	 */
	@Override
	protected User failParser(JSONObject t) {
		int code = t.optInt("code");
		switch (code) {
			case 401:
				TOAST = "用户名已经存在";
				break;
			case 403:
				TOAST = "手机号不合法";
				break;
			case 500:
				TOAST = "服务器异常";
				break;
		}
		return null;
	}

}
