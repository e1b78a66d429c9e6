/*
 * Request for hotel_user/hotel_bank_card built on BaseAsy2Post, so it goes to that class's server.
 * A success code yields "OK", and any other code yields null from the inherited failParser.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "hotel_user/hotel_bank_card")
public class BankAddChangeAsyPost extends BaseAsy2Post<String> {

    public String username;
    public String bank_number;
    public String opening_bank;
    public String bank_name;
    public String hotel_id;

    public BankAddChangeAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject jsonObject) {
        return "OK";
    }
}
