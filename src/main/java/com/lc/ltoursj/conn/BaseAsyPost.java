/*
 * Base for form-post requests to its own @HttpServer URL. parser records message in TOAST, then
 * routes to successParser for Conn.CODE_SUCCESS and to failParser for any other code; subclasses
 * override these. For list replies, subclasses call initDTOData (paging under list) or
 * initDTOData2 (totals jinmi and rmb plus paging under data), and each of these calls jsonData
 * once per row.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.DTO;
import com.lc.ltoursj.model.IncomeModDTO;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyPostForm;
import com.fenrilio.helper.http.note.HttpSecret;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpSecret(key = "param")
@HttpServer(value = "https://www.shopserver.example/merchant_api/")
public class BaseAsyPost<T> extends AsyPostForm<T> {

    public BaseAsyPost(AsyCallBack<T> back) {
        super(back);
    }

    /**
     * A reply with no code reads as 0 through optInt, so it is routed to failParser unless
     * Conn.CODE_SUCCESS is 0.
     */
    protected T parser(JSONObject jsonObject) {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            return successParser(jsonObject);
        } else {
            return failParser(jsonObject);
        }
    }

    protected T successParser(JSONObject jsonObject) {
        return null;
    }

    protected T failParser(JSONObject jsonObject) {
        return null;
    }

    /**
     * Appends to mod.arrayList without clearing it and skips non-object entries; totalPage is
     * updated only when list exists.
     */
    protected void initDTOData(JSONObject jsonObject,DTO mod){
        JSONObject lobj = jsonObject.optJSONObject("list");
        if(lobj!=null){
            mod.totalPage = lobj.optInt("last_page");
            JSONArray jarray = lobj.optJSONArray("data");
            if (jarray != null) {
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject jobj = jarray.optJSONObject(i);
                    if (jobj != null) {
                        mod.arrayList.add(jsonData(jobj));
                    }
                }
            }
        }
    }

    protected void initDTOData2(JSONObject jsonObject,DTO mod){
        // The DTO passed in must be an IncomeModDTO. jinmi and rmb are read from the top level and
        // become empty strings when absent.
        IncomeModDTO modDTO = (IncomeModDTO)mod;
        modDTO.jinmi = jsonObject.optString("jinmi");
        modDTO.rmb = jsonObject.optString("rmb");
        JSONObject lobj = jsonObject.optJSONObject("data");
        if(lobj!=null){
            mod.totalPage = lobj.optInt("last_page");
            JSONArray jarray = lobj.optJSONArray("data");
            if (jarray != null) {
                for (int i = 0; i < jarray.length(); i++) {
                    JSONObject jobj = jarray.optJSONObject(i);
                    if (jobj != null) {
                        mod.arrayList.add(jsonData(jobj));
                    }
                }
            }
        }
    }

    protected AppRecyclerAdapter.Item jsonData(JSONObject jobj) {
        return null;
    }

}
