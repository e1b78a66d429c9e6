/*
 * Requests the merchant's QR code for merchant_id through URL_GETQRCODE and returns the qr_code
 * string from the response.
 */
package com.lc.ltoursj.conn;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import org.json.JSONObject;

/***
 *商家二维码
 */
@HttpInlet(Conn.URL_GETQRCODE)
public class EwmAsyPost extends BaseAsyPost<String> {

    public String merchant_id;

    public EwmAsyPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String successParser(JSONObject object) {

        // optString returns an empty string, not null, when qr_code is absent.
        return object.optString("qr_code");
    }
}
