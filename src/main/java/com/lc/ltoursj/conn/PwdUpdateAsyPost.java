/*
 * Changes a merchant's password by sending original_password and new_password with merchant_id to
 * my/updatePassword. Success yields the fixed string "OK".
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 密码修改
 */
@HttpInlet("my/updatePassword")
public class PwdUpdateAsyPost extends BaseAsyPost<String> {
	public String original_password;
	public String new_password;
	public String merchant_id;

	public PwdUpdateAsyPost(AsyCallBack<String> back) {
		super(back);
	}

	@Override
	protected String successParser(JSONObject t) {

		return "OK";
	}
}
