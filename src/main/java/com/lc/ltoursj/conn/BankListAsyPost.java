/*
 * Fetches the supported-bank list through BaseAsyPost; merchant_id has no default, so the caller
 * sets it. Each element of the reply's list array becomes a BankMod with id and name.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.BankMod;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(value = "my/supporting_bank")
public class BankListAsyPost extends BaseAsyPost<ArrayList<BankMod>> {

    public String merchant_id;

    public BankListAsyPost(AsyCallBack<ArrayList<BankMod>> back) {
        super(back);
    }

    @Override
    protected ArrayList<BankMod> successParser(JSONObject jsonObject) {
        ArrayList<BankMod> list = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("list");
        // When list is absent the result is an empty ArrayList, so success callers can iterate
        // without a null check.
        if(array!=null){
            for (int i=0;i<array.length();i++){
                BankMod mod = new BankMod();
                JSONObject jobj = array.optJSONObject(i);
                mod.id = jobj.optString("id");
                mod.bankname = jobj.optString("name");
                list.add(mod);
            }
        }
        return list;
    }

}
