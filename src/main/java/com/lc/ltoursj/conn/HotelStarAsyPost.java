/*
 * Fetches the hotel star-rating options from URL_HOTEL_STAR and returns them as CityMod entries.
 * Each rating's id and title are stored in that model's id and cityname fields.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.CityMod;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 酒店星级列表
 */
@HttpInlet(Conn.URL_HOTEL_STAR)
public class HotelStarAsyPost extends BaseAsy2Post<ArrayList<CityMod>> {

    /**
     * Starts as "1"; callers may overwrite it before the request is made.
     */
    public String id = "1";

    public HotelStarAsyPost(AsyCallBack<ArrayList<CityMod>> callBack) {
        super(callBack);

    }

    @Override
    protected ArrayList<CityMod> successParser(JSONObject object) {

        ArrayList<CityMod> items = new ArrayList<>();

        // A missing data array yields an empty list rather than null, so callers can iterate
        // without a null check.
        JSONArray stardata = object.optJSONArray("data");

        if (stardata != null) {

            for (int i = 0; i < stardata.length(); i++) {

                JSONObject temp = stardata.optJSONObject(i);

                CityMod ci = new CityMod();

                ci.id = temp.optString("id");
                ci.cityname = temp.optString("title");

                items.add(ci);

            }

        }
        return items;
    }
}
