/*
 * Request for index/allEarn whose public fields carry merchant, type, page and date range. The
 * reply is parsed into an IncomeModDTO: its totals and page count come from initDTOData2, and its
 * rows come from jsonData.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.IncomeMod;
import com.lc.ltoursj.model.IncomeModDTO;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(value = "index/allEarn")
public class AllsrListAsyPost extends BaseAsyPost<IncomeModDTO> {

    public String merchant_id;
    public String type;
    public String page;
    public String begin_time;
    public String end_time;

    public AllsrListAsyPost(AsyCallBack<IncomeModDTO> back) {
        super(back);
    }

    @Override
    protected IncomeModDTO successParser(JSONObject jsonObject) {
        IncomeModDTO mod = new IncomeModDTO();
        initDTOData2(jsonObject,mod);
        return mod;
    }

    @Override
    protected AppRecyclerAdapter.Item jsonData(JSONObject jobj) {
        IncomeMod mod = new IncomeMod();
        mod.title = jobj.optString("mobile");
        mod.date = jobj.optString("create_time");
        mod.onum = jobj.optString("order_number");
        mod.price = jobj.optString("price");
        mod.desc = jobj.optString("cause");
        // payType is set from the cause text. It is 1 when the text contains the first marker
        // string and 2 when it contains only the second, and it is left unchanged when neither
        // appears. The first check wins if both match.
        if(mod.desc.contains("支付宝")){
            mod.payType = 1;
        }else if(mod.desc.contains("微信")){
            mod.payType = 2;
        }
        return mod;
    }
}
