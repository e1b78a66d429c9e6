/*
 * Submits a jinmi withdrawal with merchant_id, the amount in jinmi and pay_password.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 申请提现
 */
@HttpInlet("my/jinmiWithdraw")
public class JinmiApplyAsyPost extends BaseAsyPost<String> {
	public String merchant_id;
	public String jinmi;
	public String pay_password;

	public JinmiApplyAsyPost(AsyCallBack<String> back) {
		super(back);
	}

	/**
	 * Returns the fixed string "OK" and ignores the reply body, so the caller learns only that the
	 * request succeeded.
	 */
	@Override
	protected String successParser(JSONObject t) {

		return "OK";
	}
}
