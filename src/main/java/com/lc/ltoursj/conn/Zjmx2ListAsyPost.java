/*
 * Fetches a page of a hotel's money log from hotel_user/hotel_money_log between start_time and
 * end_time. successParser parses data.data itself into ZjmxMod rows and sets totalPage from
 * last_page. It never calls jsonData, whose mapping differs by taking the title from case rather
 * than message.
 */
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
                    ZjmxMod zjmxMod = new ZjmxMod();
                    // Here the title comes from message, desc holds the money amount, and ptype
                    // holds the numeric type, which is 0 when missing.
                    zjmxMod.title = jobj.optString("message");
                    zjmxMod.date =  jobj.optString("create_time");
                    zjmxMod.desc = jobj.optString("money");
                    zjmxMod.ptype = jobj.optInt("type");
                    dto.arrayList.add(zjmxMod);
                }
            }

        }
        return dto;
    }

    @Override
    protected AppRecyclerAdapter.Item jsonData(JSONObject jsonObject) {
        ZjmxMod zjmxMod = new ZjmxMod();
        // This mapping takes the title from case, as the merchant money log does, not from message
        // as this class's successParser does.
        zjmxMod.title = jsonObject.optString("case");
        zjmxMod.date = jsonObject.optString("create_time");
        zjmxMod.desc = jsonObject.optString("money");
        zjmxMod.ptype = jsonObject.optInt("type");
        return zjmxMod;
    }
}
