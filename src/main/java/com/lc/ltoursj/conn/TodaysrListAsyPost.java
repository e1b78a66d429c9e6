package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.IncomeMod;
import com.lc.ltoursj.model.IncomeModDTO;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("index/dayEarn")
public class TodaysrListAsyPost extends BaseAsyPost<IncomeModDTO> {
    public String merchant_id;
    public String page;
    public String type;

    public TodaysrListAsyPost(AsyCallBack<IncomeModDTO> back) {
        super(back);
    }

    @Override
    protected IncomeModDTO successParser(JSONObject obj) {
        IncomeModDTO dto = new IncomeModDTO();
        initDTOData2(obj, dto);
        return dto;
    }

    @Override
    protected AppRecyclerAdapter.Item jsonData(JSONObject jsonObject) {
        IncomeMod ic = new IncomeMod();
        // The row title is the "mobile" value, not a name.
        ic.title = jsonObject.optString("mobile");
        ic.date = jsonObject.optString("create_time");
        ic.onum = jsonObject.optString("order_number");
        ic.price = jsonObject.optString("price");
        ic.desc = jsonObject.optString("cause");
        // payType is 1 when cause contains 支付宝 and 2 when it contains 微信. The first check wins if
        // both appear, and a missing cause ("") leaves payType at its default.
        if (ic.desc.contains("支付宝")) {
            ic.payType = 1;
        } else if (ic.desc.contains("微信")) {
            ic.payType = 2;
        }
        return ic;
    }
}
