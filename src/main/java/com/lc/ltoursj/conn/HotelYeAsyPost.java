/*
 * Fetches the hotel balance from URL_HOTEL_YE and packs it into a Msg. The title holds the money
 * amount and msg holds the withdrawal note text.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.Msg;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 余额
 */
@HttpInlet(Conn.URL_HOTEL_YE)
public class HotelYeAsyPost extends BaseAsy2Post<Msg> {

    public String hotel_id;

    public HotelYeAsyPost(AsyCallBack<Msg> callBack) {
        super(callBack);
    }

    @Override
    protected Msg successParser(JSONObject object) {
        Msg msg = new Msg();

        // Both values come from the nested data object; they stay strings and are empty when a key
        // is missing.
        JSONObject data = object.optJSONObject("data");
        msg.title = data.optString("money");
        msg.msg = data.optString("tixianmessage");

        return msg;
    }
}
