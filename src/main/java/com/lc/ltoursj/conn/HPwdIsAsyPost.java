/*
 * Asks URL_HOTEL_PPWDIS whether the hotel has set a transaction password and reduces the answer to
 * a string flag.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 是否设置了交易密码
 */
@HttpInlet(Conn.URL_HOTEL_PPWDIS)
public class HPwdIsAsyPost extends BaseAsy2Post<String> {

    public String hotel_id;

    public HPwdIsAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject object) {
        // optInt gives 0 when data is missing or not numeric, so only 1 becomes "OK"; for example,
        // data 1 gives OK, while 0 or an absent key gives NO.
        int data = object.optInt("data");
        return data == 1 ? "OK" : "NO";
    }
}
