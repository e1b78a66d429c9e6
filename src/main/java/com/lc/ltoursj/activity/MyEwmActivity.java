/*
 * Shows the merchant's QR code image. onCreate posts the merchant id through EwmAsyPost, and a
 * returned URL that is not empty is loaded into iv_ewm with GlideLoader. A failure shows the
 * server's toast.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.conn.EwmAsyPost;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 我的二维码
 */
public class MyEwmActivity extends BaseActivity {

    private EwmAsyPost ewmAsyPost = new EwmAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String url) throws Exception {
            // A null or empty URL leaves the image view unchanged and shows no message.
            if (!TextUtils.isEmpty(url)) {
                ImageView iv = (ImageView) findViewById(R.id.iv_ewm);
                GlideLoader.getInstance().get(url, iv);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContenViewAndBack(R.layout.activity_ewm, R.string.shopewm);

        ewmAsyPost.merchant_id = getUserId_2();
        ewmAsyPost.execute(context);
    }
}
