/*
 * Reads the hotel's bank card via BaseAsy2Post, mapping data.username, bank_number, opening_bank
 * and bank_name onto BankcardMod's name, number, account_bank and account_name. If data is
 * missing, the success result is an empty BankcardMod rather than null.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.BankcardMod;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "hotel_user/hotel_bank_info")
public class Bankinfo2AsyPost extends BaseAsy2Post<BankcardMod> {

    public String hotel_id;
    public Bankinfo2AsyPost(AsyCallBack<BankcardMod> back) {
        super(back);
    }

    @Override
    protected BankcardMod successParser(JSONObject jsonObject) {
        BankcardMod mod = new BankcardMod();
        JSONObject jobj = jsonObject.optJSONObject("data");
        if(jobj!=null){
            mod.id = jobj.optString("id");
            mod.name = jobj.optString("username");
            mod.number = jobj.optString("bank_number");
            mod.account_bank = jobj.optString("opening_bank");
            mod.account_name = jobj.optString("bank_name");
        }
        return  mod;
    }

    @Override
    protected BankcardMod failParser(JSONObject jsonObject) {
        int code = jsonObject.optInt("code");
        // Code 400 is reported as a BankcardMod whose account_name is the text 400, so the
        // callback can tell it apart from other failures, which give null.
        if (code==400){
            BankcardMod mod = new BankcardMod();
            mod.account_name = "400";
            return mod;
        }
        return null;
    }
}
