/*
 * Reads the merchant's bank card via BaseAsyPost: data.card_id becomes id, and the other fields
 * copy by the same names into BankcardMod. A success reply without data still yields a non-null,
 * empty BankcardMod.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.BankcardMod;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "my/bankCardInfo")
public class BankinfoAsyPost extends BaseAsyPost<BankcardMod> {

    public String merchant_id;

    public BankinfoAsyPost(AsyCallBack<BankcardMod> back) {
        super(back);
    }

    @Override
    protected BankcardMod successParser(JSONObject jsonObject) {
        BankcardMod mod = new BankcardMod();
        JSONObject jobj = jsonObject.optJSONObject("data");
        if(jobj!=null){
            mod.id = jobj.optString("card_id");
            mod.name = jobj.optString("name");
            mod.number = jobj.optString("number");
            mod.account_bank = jobj.optString("account_bank");
            mod.account_name = jobj.optString("account_name");
        }
        return  mod;
    }

    @Override
    protected BankcardMod failParser(JSONObject jsonObject) {
        int code = jsonObject.optInt("code");
        // Only code 401 produces a result, a BankcardMod marked by account_name 401; every other
        // failure code returns null.
        if (code==401){
            BankcardMod mod = new BankcardMod();
            mod.account_name = "401";
            return mod;
        }
        return null;
    }


}
