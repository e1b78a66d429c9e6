/*
 * Requests the SMS code used to change a merchant's login phone number, sending login and
 * merchant_id. Success yields "OK".
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取短信验证码(修改手机号)
 */
@HttpInlet("my/updateLoginSMS")
public class SmsPAsyPost extends BaseAsyPost<String> {
	public String login;
	public String merchant_id;

	public SmsPAsyPost(AsyCallBack<String> back) {
		super(back);
	}

	@Override
	protected String successParser(JSONObject t) {

		return "OK";
	}
}
