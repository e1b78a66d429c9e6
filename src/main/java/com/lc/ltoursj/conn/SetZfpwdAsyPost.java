/*
 * Sets a merchant's payment password, confirmed by an sms_code tied to login. Success yields the
 * fixed string "OK".
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 设置支付密码
 */
@HttpInlet("my/setPayPassword")
public class SetZfpwdAsyPost extends BaseAsyPost<String> {
	public String login;
	public String sms_code;
	public String pay_password;
	public String merchant_id;

	public SetZfpwdAsyPost(AsyCallBack<String> back) {
		super(back);
	}

	@Override
	protected String successParser(JSONObject t) {

		return "OK";
	}
}
