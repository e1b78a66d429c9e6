/*
 * Fetches a page of a hotel's withdrawal log from hotel_user/hotel_cash_log between a start and an
 * end time. successParser walks data.data itself, builds TxmxMod rows with only a title and a
 * date, and records last_page as totalPage. It does not go through jsonData, which reads rmb and
 * balance the way the merchant withdrawal log does.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.TxmxDTO;
import com.lc.ltoursj.model.TxmxMod;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("hotel_user/hotel_cash_log")
public class TxmxList2AsyPost extends BaseAsy2Post<TxmxDTO> {
    public String hotel_id;
    public String page;
    public String start_time;
    public String end_time;

    public TxmxList2AsyPost(AsyCallBack<TxmxDTO> back) {
        super(back);
    }

    @Override
    protected TxmxDTO successParser(JSONObject obj) {

        TxmxDTO dto = new TxmxDTO();
        JSONObject jsonObject = obj.optJSONObject("data");
        if (jsonObject != null) {
            // optInt gives 0 when last_page is missing, and the DTO then reports zero pages.
            dto.totalPage = jsonObject.optInt("last_page");
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobj = jsonArray.optJSONObject(i);
                    TxmxMod mm = new TxmxMod();
                    // The title is the fixed prefix followed by the money value, so money 50 gives
                    // the prefix then 50. desc and price stay unset on this path.
                    mm.title = "提现" + jobj.optString("money");
                    mm.date = jobj.optString("create_time");
                    dto.arrayList.add(mm);
                }
            }
        }

        return dto;
    }


    @Override
    protected AppRecyclerAdapter.Item jsonData(JSONObject jsonObject) {
        TxmxMod mm = new TxmxMod();
        mm.title = "提现" + jsonObject.optString("rmb");
        mm.date = jsonObject.optString("create_time");
        mm.desc = "提现后余额";
        mm.price = jsonObject.optString("balance");
        return mm;
    }
}
