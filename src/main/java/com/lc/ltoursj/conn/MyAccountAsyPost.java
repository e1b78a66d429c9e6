/*
 * Fetches a merchant's account balances and packs them into a Msg.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.Msg;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取商户账户
 */
@HttpInlet("my/merchantAccount")
public class MyAccountAsyPost extends BaseAsyPost<Msg> {
	public String merchant_id;

	public MyAccountAsyPost(AsyCallBack<Msg> back) {
		super(back);
	}

	@Override
	protected Msg successParser(JSONObject t) {
		Msg msg = new Msg();
		JSONObject data = t.optJSONObject("data");
		if (data != null) {
			// Msg serves here as a pair: title carries the jinmi balance and msg carries the rmb
			// balance, so readers must pick them by these fields.
			msg.title = data.optString("jinmi");
			msg.msg = data.optString("rmb");
		}
		return msg;
	}
}
