/*
 * Exposes two JavaScript-callable methods to a web page, each passing a fixed action code, 1 or 2,
 * to OneActivity.doActionForJs.
 */
package com.lc.ltoursj.activity;

import android.webkit.JavascriptInterface;

public class JSKit {
    private OneActivity activity;

    public JSKit(OneActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void showMsg() {
        activity.doActionForJs(1);
    }

    @JavascriptInterface
    public void showMsg2() {
        activity.doActionForJs(2);
    }
}
