/*
 * Requests one day's hotel counts from hotel_user/counts_day for a hotel_id and create_time, and
 * parses the data object into six labelled ZjmxMod rows from keys a to f. The labels, keys and
 * order match the weekly hotel request exactly.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.ZjmxMod;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONObject;

@HttpInlet("hotel_user/counts_day")
public class StatisticHotelAsyPost extends BaseAsy2Post<ArrayList<ZjmxMod>> {
    public String hotel_id;

    public String create_time;

    public StatisticHotelAsyPost(AsyCallBack<ArrayList<ZjmxMod>> back) {
        super(back);
    }

    @Override
    protected ArrayList<ZjmxMod> successParser(JSONObject obj) {

        ArrayList<ZjmxMod> arrayList = new ArrayList<>();

        JSONObject jsonObject = obj.optJSONObject("data");
        // A null here means data was missing or not an object, and the empty list is returned.
        if (jsonObject != null) {
            ZjmxMod mod1 = new ZjmxMod("抢单", jsonObject.optString("a"));
            ZjmxMod mod2 = new ZjmxMod("被预定", jsonObject.optString("b"));
            ZjmxMod mod3 = new ZjmxMod("到店入住", jsonObject.optString("c"));
            ZjmxMod mod4 = new ZjmxMod("取消订单", jsonObject.optString("d"));
            ZjmxMod mod5 = new ZjmxMod("现金收入", jsonObject.optString("e"));
            ZjmxMod mod6 = new ZjmxMod("提现", jsonObject.optString("f"));
            // The add order fixes the positions: the row for key a is first and the row for key f
            // is last.
            arrayList.add(mod1);
            arrayList.add(mod2);
            arrayList.add(mod3);
            arrayList.add(mod4);
            arrayList.add(mod5);
            arrayList.add(mod6);
        }


        return arrayList;
    }
}
