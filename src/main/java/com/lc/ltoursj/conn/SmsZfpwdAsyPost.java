/*
 * Requests the SMS code needed before setting a merchant's payment password. Success yields the
 * fixed string "OK".
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 设置支付密码短信验证码
 */
@HttpInlet("my/payPasswordSMS")
public class SmsZfpwdAsyPost extends BaseAsyPost<String> {
	public String login;
	public String merchant_id;

	public SmsZfpwdAsyPost(AsyCallBack<String> back) {
		super(back);
	}

	@Override
	protected String successParser(JSONObject t) {

		return "OK";
	}
}
