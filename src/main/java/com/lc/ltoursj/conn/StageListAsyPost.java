/*
 * Loads one page of stages, optionally narrowed by keyword. successParser fills a YzlistDTO
 * through the inherited initDTOData.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.YzdetailMod;
import com.lc.ltoursj.model.YzlistDTO;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取园区列表
 */
@HttpInlet("auth/stageList")
public class StageListAsyPost extends BaseAsyPost<YzlistDTO> {
	public String page;
	public String keyword;

	public StageListAsyPost(AsyCallBack<YzlistDTO> back) {
		super(back);
	}

	@Override
	protected YzlistDTO successParser(JSONObject t) {
		YzlistDTO dto = new YzlistDTO();
		initDTOData(t, dto);
		return dto;
	}

	@Override
	protected AppRecyclerAdapter.Item jsonData(JSONObject info) {
		// Each record keeps its id, uses its name as title and stores its "no" as yznum.
		YzdetailMod yz = new YzdetailMod();
		yz.id = info.optString("id");
		yz.title = info.optString("name");
		yz.yznum = info.optString("no");
		return yz;
	}
}
