/*
 * Loads the merchant home screen from URL_INDEX for merchant_id and status. It builds a HomeMod
 * holding the banner list, the today, month and cumulative jinmi and cash totals, and a people
 * count.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.BannerMod;
import com.lc.ltoursj.model.HomeMod;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商家首页
 */
@HttpInlet(Conn.URL_INDEX)
public class HomeAsyPost extends BaseAsyPost<HomeMod> {

    public String merchant_id;
    public String status;//short	否	节日优惠

    public HomeAsyPost(AsyCallBack<HomeMod> callBack) {
        super(callBack);
    }

    @Override
    protected HomeMod successParser(JSONObject object) {
        HomeMod homemod = new HomeMod();

        // If the banner array is missing, the loop is skipped and no banners are added, but the
        // totals are still read.
        JSONArray bannerdata = object.optJSONArray("banner");
        if (bannerdata != null) {

            for (int i = 0; i < bannerdata.length(); i++) {
                BannerMod bm = new BannerMod();
                JSONObject dataItem = bannerdata.optJSONObject(i);

                bm.id = dataItem.optString("id");
                // The server field picurl is stored as imgurl; the two names differ.
                bm.imgurl = dataItem.optString("picurl");
                bm.url = dataItem.optString("url");

                homemod.bannerMods.add(bm);
            }

        }

        // Totals stay as the server's strings, with no numeric parsing here; optString gives an
        // empty string for any missing key.
        homemod.todayJm = object.optString("today_jinmi");
        homemod.todayXj = object.optString("today_rmb");
        homemod.monthJm = object.optString("month_jinmi");
        homemod.monthXj = object.optString("month_rmb");
        homemod.ljJm = object.optString("all_jinmi");
        homemod.ljXj = object.optString("all_rmb");
        homemod.ljRc = object.optString("people");

        return homemod;
    }
}
