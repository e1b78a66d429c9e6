/*
 * Loads one page of a merchant's income records filtered by type. successParser fills an
 * IncomeModDTO through the inherited initDTOData2, and jsonData maps each record to an IncomeMod.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.IncomeMod;
import com.lc.ltoursj.model.IncomeModDTO;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取收入列表
 */
@HttpInlet("index/moneyEarn")
public class MonthsrListAsyPost extends BaseAsyPost<IncomeModDTO> {
	public String merchant_id;
	public  String page;
	public String type;

	public MonthsrListAsyPost(AsyCallBack<IncomeModDTO> back) {
		super(back);
	}

	@Override
	protected IncomeModDTO successParser(JSONObject t) {
		IncomeModDTO dto = new IncomeModDTO();
		initDTOData2(t, dto);
		return dto;
	}

	@Override
	protected AppRecyclerAdapter.Item jsonData(JSONObject info) {
		IncomeMod rm = new IncomeMod();
		rm.title = info.optString("mobile");
		rm.date = info.optString("create_time");
		rm.onum=info.optString("order_number");
		rm.price=info.optString("price");
		rm.desc = info.optString("cause");
		// payType comes from the cause text. Text containing 支付宝 gives 1; otherwise text
		// containing 微信 gives 2; otherwise payType keeps its default. If both appear, the first
		// test wins.
		if(rm.desc.contains("支付宝")){
			rm.payType=1;
		}else  if(rm.desc.contains("微信")){
			rm.payType=2;
		}
		return rm;
	}


}
