/*
 * Shows the entry agreement in a WebView with JavaScript enabled and lets the user toggle an agree
 * checkbox before continuing. The integer extra type selects the page: 1 loads the hotel
 * agreement, calls initHotelUI on the next button and leads to RzInfo2Activity, while any other
 * value leads to RzInfoActivity.
 */
package com.lc.ltoursj.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lc.ltoursj.R;
import com.fenrilio.helper.util.UtilToast;

/**
 * 入驻流程-入驻协议界面
 */

public class RuzhuxyActivity extends BaseActivity {

    /**
     * Starts false, so the next button only shows a prompt until ll_agree has been tapped an odd
     * number of times.
     */
    private boolean isAgree;
    //酒店用户标识，如果是酒店商户会用1，并且加载酒店入住协议
    private int type;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_rzxy,R.string.rzxy);

        WebView wv = (WebView) findViewById(R.id.wv_main);
        WebSettings settings = wv.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps link navigation inside this WebView.
        wv.setWebViewClient(new WebViewClient());

        type = getIntent().getIntExtra("type",0);
        if(type == 1){
            initHotelUI(R.id.btn_next);
            wv.loadUrl("http://www.merchant.example/index.php/interfaces/hotel_login/hotel_web");
        }else{
            wv.loadUrl("http://www.merchant.example/merchant_api/auth/res_web");
        }

    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()){
            case R.id.btn_next:
                if(!isAgree){
                    UtilToast.show(R.string.to_pleaseagree);
                }else if(type == 1){
                    startVerifyActivity(RzInfo2Activity.class);
                }else{
                    startVerifyActivity(RzInfoActivity.class);
                }
                break;
            case R.id.ll_agree:
                isAgree = !isAgree;
                ImageView ivAgree = (ImageView) findViewById(R.id.iv_agree);
                // k2 is shown while agreed and k1 otherwise, keeping the icon in step with
                // isAgree.
                ivAgree.setImageResource(isAgree ? R.mipmap.k2 : R.mipmap.k1);

                break;
        }

    }

}
