/*
 * Request for my/updateBankCard that adds card_id to the same card fields as BankAddAsyPost. A
 * success code yields "OK", and any other code yields null from the inherited failParser.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "my/updateBankCard")
public class BankUpdateAsyPost extends BaseAsyPost<String> {

    public String card_id;
    public String name;
    public String number;
    public String account_bank;
    public String account_name;
    public String merchant_id;
    public BankUpdateAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
