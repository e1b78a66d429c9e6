/*
 * Converts a merchant's jinmi amount into its RMB value through my/jinmiToRmb.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 金米转人民币
 */
@HttpInlet("my/jinmiToRmb")
public class Jm2RmbAsyPost extends BaseAsyPost<String> {
	public String merchant_id,jinmi;

	public Jm2RmbAsyPost(AsyCallBack<String> back) {
		super(back);
	}

	/**
	 * Overrides parser itself rather than successParser. It returns the top-level "rmb" string
	 * when code equals Conn.CODE_SUCCESS and null otherwise, so a null result means a non-success
	 * code.
	 */
	@Override
	protected String parser(JSONObject t) {
		if(t.optInt("code")==Conn.CODE_SUCCESS){
			return t.optString("rmb");
		}
		return null;
	}
}
