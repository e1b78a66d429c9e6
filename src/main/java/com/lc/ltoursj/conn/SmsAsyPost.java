/*
 * Requests a forgot-password SMS code for login. Success yields "OK".
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取短信验证码
 */
@HttpInlet("auth/forgetSMS")
public class SmsAsyPost extends BaseAsyPost<String> {
	public String login;

	public SmsAsyPost(AsyCallBack<String> back) {
		super(back);
	}

	@Override
	protected String successParser(JSONObject t) {

		return "OK";
	}
}
