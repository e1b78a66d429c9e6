/*
 * Fetches a merchant's profile for merchant_id and maps data into a ShopInfo, also keeping
 * create_time in time.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.ShopInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 商户信息
 */
@HttpInlet("my/info")
public class ShopinfoAsyPost extends BaseAsyPost<ShopInfo> {
	public String merchant_id;

	public ShopinfoAsyPost(AsyCallBack<ShopInfo> back) {
		super(back);
	}

	@Override
	protected ShopInfo successParser(JSONObject t) {
		ShopInfo shopInfo=new ShopInfo();
		JSONObject data = t.optJSONObject("data");
		if (data != null) {
			shopInfo.name = data.optString("name");
			// The keys differ from the hotel variant: contact_mobile fills lxfs and province is
			// read from "province". areastr joins province, city and area with no separator.
			shopInfo.lxfs=data.optString("contact_mobile");
			shopInfo.time=data.optString("create_time");
			shopInfo.province=data.optString("province");
			shopInfo.city=data.optString("city");
			shopInfo.area=data.optString("area");
			shopInfo.areastr=shopInfo.province+shopInfo.city+shopInfo.area;
			shopInfo.address=data.optString("address");
		}
		return shopInfo;
	}
}
