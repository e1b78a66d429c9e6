/*
 * Changes a hotel account's password from oldpassword to newpassword for hotel_id.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 密码修改
 */
@HttpInlet("hotel_user/update_password")
public class PwdUpdate2AsyPost extends BaseAsy2Post<String> {
	public String oldpassword;
	public String newpassword;
	public String hotel_id;

	public PwdUpdate2AsyPost(AsyCallBack<String> back) {
		super(back);
	}

	/**
	 * Returns the fixed string "OK" and does not read the response body.
	 */
	@Override
	protected String successParser(JSONObject t) {

		return "OK";
	}
}
