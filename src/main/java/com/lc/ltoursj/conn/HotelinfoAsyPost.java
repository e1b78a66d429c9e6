/*
 * Fetches a hotel's profile for hotel_id from the hotel_user/hotel_info endpoint and maps the
 * response's data object into a ShopInfo.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.ShopInfo;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 酒店信息
 */
@HttpInlet("hotel_user/hotel_info")
public class HotelinfoAsyPost extends BaseAsy2Post<ShopInfo> {
	public String hotel_id;

	public HotelinfoAsyPost(AsyCallBack<ShopInfo> back) {
		super(back);
	}

	@Override
	protected ShopInfo successParser(JSONObject t) {
		ShopInfo shopInfo=new ShopInfo();
		JSONObject data = t.optJSONObject("data");
		// If data is absent, an empty ShopInfo is returned.
		if (data != null) {
			shopInfo.name = data.optString("name");
			shopInfo.lxfs=data.optString("hotel_mobile");
			shopInfo.province=data.optString("pro");
			shopInfo.city=data.optString("city");
			shopInfo.area=data.optString("area");
			// Joins province, city and area with no separator. For example, "广东省" + "广州市" + "天河区"
			// gives "广东省广州市天河区". A missing key adds an empty string.
			shopInfo.areastr=shopInfo.province+shopInfo.city+shopInfo.area;
			shopInfo.address=data.optString("address");
		}
		return shopInfo;
	}
}
