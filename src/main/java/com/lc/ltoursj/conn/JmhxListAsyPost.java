/*
 * Loads one page of a merchant's jinmi redemption records between begin_time and end_time.
 * successParser fills an HxmxDTO through the inherited initDTOData, and jsonData maps a single
 * record to an HxmxMod row.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.HxmxDTO;
import com.lc.ltoursj.model.HxmxMod;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 金米核销明细
 */
@HttpInlet("my/jinmiWithdrawLog")
public class JmhxListAsyPost extends BaseAsyPost<HxmxDTO> {
	public String merchant_id;
	public String begin_time;
	public String end_time;
	public String page;

	public JmhxListAsyPost(AsyCallBack<HxmxDTO> back) {
		super(back);
	}

	@Override
	protected HxmxDTO successParser(JSONObject t) {
		HxmxDTO dto = new HxmxDTO();
		initDTOData(t, dto);
		return dto;
	}

	@Override
	protected AppRecyclerAdapter.Item jsonData(JSONObject info) {
		HxmxMod rm = new HxmxMod();
		// Builds the title from the amount, so jinmi "50" gives "核销50金米". The raw amount is also
		// kept in jinmi.
		rm.title = "核销"+info.optString("jinmi")+"金米";
		rm.date = info.optString("create_time");
		rm.jinmi = info.optString("jinmi");
		rm.cash = info.optString("rmb");
		return rm;
	}


}
