/*
 * Asks my/getWithdrawMessage for a merchant's withdrawal notice and returns the withdraw_msg text,
 * or an empty string when the key is absent.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/getWithdrawMessage")
public class TxinfoAsyPost extends BaseAsyPost<String> {
    public String merchant_id;

    public TxinfoAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject obj) {
        return obj.optString("withdraw_msg");
    }
}
