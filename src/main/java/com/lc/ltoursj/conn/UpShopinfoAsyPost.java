package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/updateMerchant")
public class UpShopinfoAsyPost extends BaseAsyPost<String> {
    public String merchant_id;

    public String name;

    public String province;

    public String city;

    public String area;

    public String address;

    public String contact_mobile;

    /** The time shown and picked on the shop screen, sent back under the key my/info gives it. */
    public String create_time;

    public UpShopinfoAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject obj) {
        return "OK";
    }
}
