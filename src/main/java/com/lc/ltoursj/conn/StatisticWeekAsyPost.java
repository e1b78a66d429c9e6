/*
 * Requests a merchant's weekly earnings summary from my/weekEarnStatistics and flattens nine
 * top-level response keys into an ordered list of labelled ZjmxMod rows. Unlike the hotel
 * statistics it reads keys straight off the root object, with no data wrapper and no null check,
 * so a returned list has nine entries.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.ZjmxMod;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONObject;

@HttpInlet("my/weekEarnStatistics")
public class StatisticWeekAsyPost extends BaseAsyPost<ArrayList<ZjmxMod>> {
    public String merchant_id;

    public String begin_time;

    public String end_time;

    public StatisticWeekAsyPost(AsyCallBack<ArrayList<ZjmxMod>> back) {
        super(back);
    }

    @Override
    protected ArrayList<ZjmxMod> successParser(JSONObject obj) {

        ArrayList<ZjmxMod> arrayList = new ArrayList<>();
        // optString turns each missing key into an empty string, so a sparse response still yields
        // nine rows with blank values.
        ZjmxMod mod1 = new ZjmxMod("顾客人数", obj.optString("people"));
        ZjmxMod mod2 = new ZjmxMod("提现金额", obj.optString("rmb"));
        ZjmxMod mod3 = new ZjmxMod("金米核销", obj.optString("jinmi"));
        ZjmxMod mod4 = new ZjmxMod("金米订单", obj.optString("jinmi_order_count"));
        ZjmxMod mod5 = new ZjmxMod("金米收入", obj.optString("order_jinmi"));
        // This label repeats the one on mod9, so only position tells the jinmi average from the
        // rmb average. Keep the add order unchanged.
        ZjmxMod mod6 = new ZjmxMod("单笔均价", obj.optString("jinmi_average_price"));
        ZjmxMod mod7 = new ZjmxMod("现金订单", obj.optString("rmb_order_count"));
        ZjmxMod mod8 = new ZjmxMod("现金收入", obj.optString("order_rmb"));
        ZjmxMod mod9 = new ZjmxMod("单笔均价", obj.optString("rmb_average_price"));
        // Rows 0 to 2 are people, withdrawn rmb and jinmi. Rows 3 to 5 are the jinmi order count,
        // income and average, and rows 6 to 8 are the same three for cash.
        arrayList.add(mod1);
        arrayList.add(mod2);
        arrayList.add(mod3);
        arrayList.add(mod4);
        arrayList.add(mod5);
        arrayList.add(mod6);
        arrayList.add(mod7);
        arrayList.add(mod8);
        arrayList.add(mod9);
        return arrayList;
    }
}
