/*
 * Fetches a page of a merchant's appointments from index/make_an and builds a YuyueModDTO straight
 * from the nested data object, without the inherited DTO helpers. last_page becomes totalPage, and
 * each element of data.data becomes one YuyueMod.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.YuyueMod;
import com.lc.ltoursj.model.YuyueModDTO;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("index/make_an")
public class YuyueListAsyPost extends BaseAsyPost<YuyueModDTO> {
    public String merchant_id;
    public String page;

    public YuyueListAsyPost(AsyCallBack<YuyueModDTO> back) {
        super(back);
    }

    @Override
    protected YuyueModDTO successParser(JSONObject obj) {

        YuyueModDTO yuyueModDTO = new YuyueModDTO();
        JSONObject jsonObject = obj.optJSONObject("data");
        // A missing or non-object data leaves the DTO at its defaults, so an empty page is
        // returned rather than an error.
        if (jsonObject != null) {
            yuyueModDTO.totalPage = jsonObject.optInt("last_page");
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobj = jsonArray.optJSONObject(i);
                    YuyueMod ym = new YuyueMod();
                    ym.id = jobj.optString("id");
                    // Field names differ from the keys: username fills title, num fills peoplenum,
                    // content fills beizhu, timess fills date and times fills time. Keep each pair
                    // together when renaming.
                    ym.title = jobj.optString("username");
                    ym.peoplenum = jobj.optString("num");
                    ym.beizhu = jobj.optString("content");
                    ym.date = jobj.optString("timess");
                    ym.time = jobj.optString("times");
                    ym.phone = jobj.optString("userphone");
                    yuyueModDTO.arrayList.add(ym);
                }
            }
        }

        return yuyueModDTO;
    }
}
