/*
 * Base for GET requests. parser copies message into TOAST and dispatches to successParser on
 * Conn.CODE_SUCCESS or to failParser otherwise; both return null by default. initDTOData reads
 * list.last_page as the page count and adds one jsonData item per object in list.data.
 */
package com.lc.ltoursj.conn;

import com.lc.ltoursj.model.DTO;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.AsyGet;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpServer(value = "http://www.shopserver.example/merchant_api/")
public class BaseAsyGet<T> extends AsyGet<T> {

    public BaseAsyGet(AsyCallBack<T> back) {
        super(back);
    }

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
     * Items are appended and never cleared. Entries that are not objects are skipped, and a
     * missing list leaves mod unchanged.
     */
    protected void initDTOData(JSONObject jsonObject, DTO mod) {
        JSONObject lobj = jsonObject.optJSONObject("list");
        if (lobj != null) {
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

    /**
     * Subclasses override this to turn one row object into an adapter item; the base returns null,
     * which initDTOData adds as is.
     */
    protected AppRecyclerAdapter.Item jsonData(JSONObject jobj) {
        return null;
    }

}
