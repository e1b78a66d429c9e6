/*
 * Request for my/addBankCard carrying the card fields and the merchant id. A reply with the
 * success code yields "OK", and other codes fall to the inherited failParser, which returns null.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "my/addBankCard")
public class BankAddAsyPost extends BaseAsyPost<String> {

    public String name;
    public String number;
    public String account_bank;
    public String account_name;
    public String merchant_id;

    public BankAddAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
