/*
 * Sets a new login password for the account login, checked against sms_code. Success yields "OK",
 * and the body is ignored.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 设置新密码
 */
@HttpInlet("auth/setNewPassword")
public class SetNPwdAsyPost extends BaseAsyPost<String> {
	public String new_password;
	public String sms_code;
	public String login;

	public SetNPwdAsyPost(AsyCallBack<String> back) {
		super(back);
	}

	@Override
	protected String successParser(JSONObject t) {

		return "OK";
	}
}
