/*
 * Loads one page of hotel notices for hotel_id and builds the MsgDTO directly from the JSON rather
 * than through an inherited helper.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.Msg;
import com.lc.ltoursj.model.MsgDTO;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取消息列表
 */
@HttpInlet("hotel/hotel_notice")
public class MsgListAsyPost extends BaseAsy2Post<MsgDTO> {
	public String hotel_id;
	public String page;

	public MsgListAsyPost(AsyCallBack<MsgDTO> back) {
		super(back);
	}

	@Override
	protected MsgDTO successParser(JSONObject t) {
		MsgDTO dto = new MsgDTO();
		JSONObject data = t.optJSONObject("data");
		if (data != null) {
			// last_page becomes totalPage. The notices sit in a second "data" array nested inside
			// the outer data object. Each entry becomes a Msg titled "通知：" carrying content and
			// int_time. If either level is missing, the list stays empty.
			dto.totalPage = data.optInt("last_page");
			JSONArray d = data.optJSONArray("data");
			if (d != null) {
				for (int i = 0; i < d.length(); i++) {
					JSONObject job = d.optJSONObject(i);
					Msg msg = new Msg();
					msg.title = "通知：";
					msg.msg = job.optString("content");
					msg.date = job.optString("int_time");
					dto.arrayList.add(msg);
				}
			}
		}
		return dto;
	}
}
