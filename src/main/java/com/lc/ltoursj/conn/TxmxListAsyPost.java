/*
 * Fetches a page of a merchant's withdrawal log from my/merchantWithdrawLog between begin_time and
 * end_time. Filling the TxmxDTO is left to the inherited initDTOData. jsonData maps a row to a
 * TxmxMod whose title puts a prefix before the withdrawn rmb and whose price is the balance after
 * the withdrawal, under a fixed description.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.TxmxDTO;
import com.lc.ltoursj.model.TxmxMod;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/merchantWithdrawLog")
public class TxmxListAsyPost extends BaseAsyPost<TxmxDTO> {
    public String merchant_id;
    public String page;
    public String begin_time;
    public String end_time;

    public TxmxListAsyPost(AsyCallBack<TxmxDTO> back) {
        super(back);
    }

    @Override
    protected TxmxDTO successParser(JSONObject obj) {
        TxmxDTO dto = new TxmxDTO();
        initDTOData(obj,dto);
        return  dto;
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
