/*
 * Fetches one day's earnings statistics for a merchant and returns them as nine label/value rows.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.ZjmxMod;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 日统计
 */
@HttpInlet("my/dayEarnStatistics")
public class StatisticDayAsyPost extends BaseAsyPost<ArrayList<ZjmxMod>> {
	public String merchant_id;
	public String day;

	public StatisticDayAsyPost(AsyCallBack<ArrayList<ZjmxMod>> back) {
		super(back);
	}

	@Override
	protected ArrayList<ZjmxMod> successParser(JSONObject t) {
		// Values are read from the top level of the response, not from a data object, and a
		// missing key yields an empty value. The row order is fixed and carries meaning. The sixth
		// and ninth rows share the label 单笔均价: the sixth holds jinmi_average_price and the ninth
		// holds rmb_average_price, so only position tells them apart. For example, {"people":"12"}
		// makes row one ("顾客人数", "12").
		ArrayList<ZjmxMod> arrayList = new ArrayList<>();
		ZjmxMod zjmxMod1 = new ZjmxMod("顾客人数", t.optString("people"));
		ZjmxMod zjmxMod2 = new ZjmxMod("提现金额", t.optString("rmb"));
		ZjmxMod zjmxMod3 = new ZjmxMod("金米核销", t.optString("jinmi"));
		ZjmxMod zjmxMod4 = new ZjmxMod("金米订单", t.optString("jinmi_order_count"));
		ZjmxMod zjmxMod5 = new ZjmxMod("金米收入", t.optString("order_jinmi"));
		ZjmxMod zjmxMod6 = new ZjmxMod("单笔均价", t.optString("jinmi_average_price"));
		ZjmxMod zjmxMod7 = new ZjmxMod("现金订单", t.optString("rmb_order_count"));
		ZjmxMod zjmxMod8 = new ZjmxMod("现金收入", t.optString("order_rmb"));
		ZjmxMod zjmxMod9 = new ZjmxMod("单笔均价", t.optString("rmb_average_price"));
		arrayList.add(zjmxMod1);
		arrayList.add(zjmxMod2);
		arrayList.add(zjmxMod3);
		arrayList.add(zjmxMod4);
		arrayList.add(zjmxMod5);
		arrayList.add(zjmxMod6);
		arrayList.add(zjmxMod7);
		arrayList.add(zjmxMod8);
		arrayList.add(zjmxMod9);
		return arrayList;
	}
}
