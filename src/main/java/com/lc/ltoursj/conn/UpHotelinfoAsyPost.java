/*
 * Sends a hotel's name, phone, address, province, city and area to hotel_user/hotel_info_add, and
 * reports any success as the constant "OK" without reading the response body.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * Saves hotel details.
 */
@HttpInlet("hotel_user/hotel_info_add")
public class UpHotelinfoAsyPost extends BaseAsy2Post<String> {
    public String hotel_id;

    public String name;

    public String hotel_mobile;

    public String address;

    public String pro;

    public String city;

    public String area;

    public UpHotelinfoAsyPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String successParser(JSONObject obj) {
        return "OK";
    }
}
