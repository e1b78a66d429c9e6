package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.ZjmxDTO;
import com.lc.ltoursj.model.ZjmxMod;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hotel_user/hotel_money_log")
public class Zjmx2ListAsyPost extends BaseAsy2Post<ZjmxDTO> {
    public String hotel_id;
    public String page;
    public String  start_time;
    public String  end_time;

    public Zjmx2ListAsyPost(AsyCallBack<ZjmxDTO> back) {
        super(back);
    }

    /**
     * Paging is parsed inline: totalPage from data.last_page, rows from data.data. Titles here
     * come from "message", while jsonData reads "case".
     */
    @Override
    protected ZjmxDTO successParser(JSONObject obj) {
        ZjmxDTO dto = new ZjmxDTO();
        JSONObject jsonObject = obj.optJSONObject("data");
        if (jsonObject!=null){
            dto.totalPage =  jsonObject.optInt("last_page");
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray!=null){
                for (int i = 0; i <jsonArray.length() ; i++) {
                    JSONObject jobj = jsonArray.optJSONObject(i);
                    ZjmxMod hxmxMod = new ZjmxMod();
                    hxmxMod.title = jobj.optString("message");
                    hxmxMod.date =  jobj.optString("create_time");
                    hxmxMod.desc = jobj.optString("money");
                    // ptype is 0 when type is missing or not numeric. The amount stays a string in
                    // desc.
                    hxmxMod.ptype = jobj.optInt("type");
                    dto.arrayList.add(hxmxMod);
                }
            }

        }
        return dto;
    }

    /**
     * Maps a row field for field the same way as ZjmxListAsyPost.jsonData.
     */
    @Override
    protected AppRecyclerAdapter.Item jsonData(JSONObject jsonObject) {
        ZjmxMod hxmxMod = new ZjmxMod();
        hxmxMod.title = jsonObject.optString("case");
        hxmxMod.date = jsonObject.optString("create_time");
        hxmxMod.desc = jsonObject.optString("money");
        hxmxMod.ptype = jsonObject.optInt("type");
        return hxmxMod;
    }
}
