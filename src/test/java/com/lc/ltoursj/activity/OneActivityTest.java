/*
 * Drives OneActivity in Robolectric. The first test checks that the WebView loads the echarts
 * asset page that calls the myjs bridge, then calls both bridge methods. It answers each album
 * pick with a PNG from the cache directory and waits for a javascript: call whose argument names
 * an object the server stored. The second test calls the chrome client's file chooser directly.
 * The @Config-registered shadow supplies parseResult so that the chooser's answer can be read
 * under Robolectric.
 */
package com.lc.ltoursj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Scanner;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The asset page asks the app through myjs for a picture, which is uploaded and its URL handed back. */
@Config(shadows = OneActivityTest.ShadowFileChooserParams.class)
public class OneActivityTest extends AppCase {

    /** The WebView provider parses a chooser's answer, and Robolectric has none: a single pick, as the provider reads it. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static class ShadowFileChooserParams {
        /**
         * Returns the Intent's data Uri as a one-element array only when the result is RESULT_OK
         * and data is present. A cancel, a null Intent or a missing Uri all yield null, which the
         * second test's assertNull relies on.
         */
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
        }
    }

    @Test
    public void bridgeUploadsThePickedPictureAndCallsThePageBack() throws Exception {
        OneActivity one = start(OneActivity.class);
        ShadowWebView web = shadowOf((WebView) one.findViewById(R.id.wv_main));
        assertEquals("file:///android_asset/echartsindex.html", web.getLastLoadedUrl());
        // The \A delimiter matches only at the start of input, so next() returns the whole asset
        // as one token.
        String page = new Scanner(one.getAssets().open("echartsindex.html"), "UTF-8").useDelimiter("\\A").next();
        assertTrue(page.contains("myjs.showMsg()") && page.contains("myjs.showMsg2()"));
        assertTrue(page.contains("function showMsg(s)") && page.contains("function showMsg2(s)"));

        File picture = new File(one.getCacheDir(), "pick.png");
        FileOutputStream out = new FileOutputStream(picture);
        // Writes a real 80 by 40 PNG so that the uploaded object has a nonzero size, which the
        // helper checks.
        Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        JSKit js = (JSKit) web.getJavascriptInterface("myjs");
        js.showMsg();
        // Each bridge call leaves its own pick request pending, and the helper consumes it before
        // the next call.
        pickAndSeeTheUploadOnThePage(one, picture, "showMsg");
        js.showMsg2();
        pickAndSeeTheUploadOnThePage(one, picture, "showMsg2");
    }

    /** Answers the album with the picture, waits for the page call, and finds the URL it carries on the server. */
    private static void pickAndSeeTheUploadOnThePage(OneActivity one, File picture, final String function) throws Exception {
        // Removes the pending request from the shadow's queue and requires it to be an ACTION_PICK
        // album request.
        ShadowActivity.IntentForResult album = shadowOf(one).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(one).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        final ShadowWebView web = shadowOf((WebView) one.findViewById(R.id.wv_main));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The upload finishes asynchronously, so the test waits until the page function is
                // called through a javascript: URL.
                return web.getLastLoadedUrl().startsWith("javascript:" + function + "(");
            }
        });
        String loaded = web.getLastLoadedUrl();
        // Wraps the text between the first '(' and the final ')' in brackets and parses it as a
        // JSON array, so a quoted URL argument comes back unescaped as element 0.
        String url = new JSONArray("[" + loaded.substring(loaded.indexOf('(') + 1, loaded.length() - 1) + "]").getString(0);
        // Stripping the scheme and host leaves the object's key. getJSONObject throws when no
        // object has that key, which fails the test.
        JSONObject stored = state().getJSONObject("objects")
                .getJSONObject(url.replaceAll("^http://[^/]+/", ""));
        assertTrue(stored.getInt("size") > 0);
    }

    @Test
    public void fileInputGetsTheChosenFileOrNothing() throws Exception {
        OneActivity one = start(OneActivity.class);
        WebView view = (WebView) one.findViewById(R.id.wv_main);
        WebChromeClient chrome = shadowOf(view).getWebChromeClient();
        final Uri[][] answer = new Uri[1][];
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            public void onReceiveValue(Uri[] value) {
                answer[0] = value;
            }
        };
        WebChromeClient.FileChooserParams single = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        Uri chosen = Uri.parse("content://media/external/images/media/7");

        // Returning true tells the WebView that the client has taken the callback and will answer
        // it.
        assertTrue(chrome.onShowFileChooser(view, callback, single));
        ShadowActivity.IntentForResult chooser = shadowOf(one).getNextStartedActivityForResult();
        shadowOf(one).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(chosen));
        assertArrayEquals(new Uri[]{chosen}, answer[0]);

        chrome.onShowFileChooser(view, callback, single);
        // Setting answer to an empty array before cancelling means the later null can come only
        // from the callback receiving null.
        answer[0] = new Uri[0];
        chooser = shadowOf(one).getNextStartedActivityForResult();
        shadowOf(one).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(answer[0]);
    }
}
