/*
 * Fetches one page of clues for user_id using the GET base rather than a POST one. successParser
 * fills a HomeModelDTO through the inherited initDTOData.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.HomeListmodel;
import com.lc.ltoursj.model.HomeModelDTO;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 线索列表
 */
@HttpInlet("Client/clientcluelist")
public class SaleClueListAsyGet extends BaseAsyGet<HomeModelDTO> {
public	String  user_id;

public	String page;

	public SaleClueListAsyGet(AsyCallBack<HomeModelDTO> back) {
		super(back);
	}

	@Override
	protected HomeModelDTO successParser(JSONObject t) {
		HomeModelDTO dto=new HomeModelDTO();
		initDTOData(  t,   dto);
		return  dto;
	}


	@Override
	protected AppRecyclerAdapter.Item jsonData(JSONObject info) {
		HomeListmodel hm=new HomeListmodel();
		// Only the id is copied from each record, so every other HomeListmodel field keeps its
		// default.
		hm.id=info.optString("id");

		return hm;
	}

}
