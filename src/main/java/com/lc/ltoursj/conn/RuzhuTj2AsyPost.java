package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 酒店入驻
 */
@HttpInlet("hotel_login/hotel_ato")
public class RuzhuTj2AsyPost extends BaseAsy2Post<String> {
	public String username;
	public String hotel_star_id;//	酒店星级id
	public String busi_name = "";//	经营范围
	public String pro;//	省
	public String city;//	市
	public String area;//	县/区
	public String address;//	详细地址
	public String stage_id;//	区域Id
	public String name;//	酒店名称
	public String mobile;//	酒店联系电话
	public String id_numebr;//	身份证号
	public String yewu_name;//	业务经理名
	public String yewu_phone;//	业务经理电话
	public String yewu_number;//	营业执照编号
	public String picurl1 = "";//	营业执照
	public String picurl2 = "";//	身份证正面
	public String picurl3 = "";//	身份证反面
	public String picarr = "";//	特权照片数组
	public String service_money;//	服务费金额
	public String picurl4 = "";//	特权视频数组
	public String stage_name;

	public RuzhuTj2AsyPost(AsyCallBack<String> back) {
		super(back);
	}

	@Override
	protected String successParser(JSONObject t) {

		return "OK";
	}
}
