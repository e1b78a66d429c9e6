/*
 * Loads one page of a merchant's jinmi ledger between begin_time and end_time. successParser fills
 * a ZjmxDTO through the inherited initDTOData, and jsonData maps one record to a ZjmxMod.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.ZjmxDTO;
import com.lc.ltoursj.model.ZjmxMod;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 金米明细
 */
@HttpInlet("my/merchantJinmiLog")
public class JmmxListAsyPost extends BaseAsyPost<ZjmxDTO> {
	public String merchant_id;
	public String begin_time;
	public String end_time;
	public String page;

	public JmmxListAsyPost(AsyCallBack<ZjmxDTO> back) {
		super(back);
	}

	@Override
	protected ZjmxDTO successParser(JSONObject t) {
		ZjmxDTO dto = new ZjmxDTO();
		initDTOData(t, dto);
		return dto;
	}

	@Override
	protected AppRecyclerAdapter.Item jsonData(JSONObject info) {
		ZjmxMod rm = new ZjmxMod();
		rm.title = info.optString("cause");
		rm.date = info.optString("create_time");
		rm.desc=info.optString("jinmi");
		// The server's "type" goes into ptype. The type field below is set to 1 for every row
		// built here, whatever the response holds.
		rm.ptype=info.optInt("type");
		rm.ye=info.optString("balance");
		rm.type=1;
		return rm;
	}


}
