/*
 * Shows a web page in a WebView from the "url" intent extra, replacing the default app-name title
 * with the "title" extra when present. A plain WebViewClient keeps link navigation inside the
 * view, and the back key walks the page history before leaving the screen.
 */
package com.lc.ltoursj.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.ltoursj.R;

public class MyWebviewActivity extends BaseActivity
{
    private WebView wv;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        initContenViewAndBack(R.layout.activity_mywebview,R.string.app_name);

        wv = (WebView) findViewById(R.id.wv_main);

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        if (title != null)
        {
            setTitleName(title);
        }
        WebSettings settings = wv.getSettings();
        settings.setJavaScriptEnabled(true);

        wv.getSettings().setLoadWithOverviewMode(true);
        wv.setWebViewClient(new WebViewClient());

        // With no url extra the view stays blank.
        if (url != null)
        {
            wv.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the key so the screen stays open; once there is no history,
        // default back handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && wv.canGoBack())
        {
            wv.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
