/*
 * Fetches one page of a merchant's daily earnings from index/dayEarn. successParser hands the
 * response and a new IncomeModDTO to the inherited initDTOData2, and jsonData maps one JSON row to
 * an IncomeMod whose title is the mobile number.
 */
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
        ic.title = jsonObject.optString("mobile");
        ic.date = jsonObject.optString("create_time");
        ic.onum = jsonObject.optString("order_number");
        ic.price = jsonObject.optString("price");
        ic.desc = jsonObject.optString("cause");
        // payType is 1 when cause contains the first keyword, or else 2 when it contains the
        // second. With neither it keeps IncomeMod's default, and with both the first wins.
        if (ic.desc.contains("支付宝")) {
            ic.payType = 1;
        } else if (ic.desc.contains("微信")) {
            ic.payType = 2;
        }
        return ic;
    }
}
