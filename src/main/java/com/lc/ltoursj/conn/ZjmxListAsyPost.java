/*
 * Fetches a page of a merchant's cash log from my/merchantRmbLog between begin_time and end_time,
 * and leaves filling the DTO to the inherited initDTOData. jsonData maps one row to a ZjmxMod:
 * case gives the title, money the desc, type the ptype and balance the ye.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.ZjmxDTO;
import com.lc.ltoursj.model.ZjmxMod;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/merchantRmbLog")
public class ZjmxListAsyPost extends BaseAsyPost<ZjmxDTO> {
    public String merchant_id;
    public String page;
    public String  begin_time;
    public String  end_time;

    public ZjmxListAsyPost(AsyCallBack<ZjmxDTO> back) {
        super(back);
    }

    @Override
    protected ZjmxDTO successParser(JSONObject obj) {
        ZjmxDTO dto = new ZjmxDTO();
        initDTOData(obj,dto);
        return  dto;
    }

    @Override
    protected AppRecyclerAdapter.Item jsonData(JSONObject jsonObject) {
       ZjmxMod zjmxMod = new ZjmxMod();
        zjmxMod.title = jsonObject.optString("case");
        zjmxMod.date = jsonObject.optString("create_time");
        zjmxMod.desc = jsonObject.optString("money");
        zjmxMod.ptype = jsonObject.optInt("type");
        // Only this mapping sets ye; the hotel money log's rows never set it.
        zjmxMod.ye = jsonObject.optString("balance");
        return zjmxMod;
    }
}
