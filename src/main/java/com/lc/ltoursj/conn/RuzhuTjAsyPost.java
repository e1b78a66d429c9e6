/*
 * Submits a merchant's onboarding application: store name, region, address, stage, service charge,
 * sales contact, manager identity, and the logo, goods, ID card and business licence picture
 * fields. Success yields the fixed string "OK", and the response body is not read.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 商户入驻
 */
@HttpInlet("auth/merchantApply")
public class RuzhuTjAsyPost extends BaseAsyPost<String> {
	public String login;
	public String service_charge;
	public String sales_name;
	public String sales_mobile;
	public String sales_num;
	public String stage_id;
	public String stage_name;
	public String name;
	public String logo;
	public String area;
	public String city;
	public String detailed_address;
	public String manager_name;
	public String manager_id_card;
	public String business_license_name;
	public String goods_picture;
	public String id_card_picture_front;
	public String id_card_picture_back;
	public String business_license_picture;
	public String province;

	public RuzhuTjAsyPost(AsyCallBack<String> back) {
		super(back);
	}

	@Override
	protected String successParser(JSONObject t) {

		return "OK";
	}
}
