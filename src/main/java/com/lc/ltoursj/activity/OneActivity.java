/*
 * Hosts a local chart page in a WebView, exposes a JavaScript bridge named "myjs", and routes the
 * page's file-upload requests to the system picker. doActionForJs records which page function
 * should receive the result and opens the album; the picked image arrives in resultPhotoPath, is
 * uploaded by upicAsyPost, and on success the returned user name is pushed into the page through a
 * javascript: URL on the main thread. Navigation keeps asset URLs in the view and sends others to
 * an external app, while a loading label animates dots until a page finishes. jstype is shared by
 * doActionForJs and the upload callback, so a second call before an upload returns changes which
 * page function gets the result.
 */
package com.lc.ltoursj.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.CursorLoader;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.conn.UpicAsyPost;
import com.lc.ltoursj.dialog.MProgressDialog;
import com.lc.ltoursj.model.User;
import com.lc.ltoursj.util.Log;
import com.fenrilio.helper.entity.AppCrop;
import com.fenrilio.helper.http.AsyCallBack;

import org.json.JSONObject;

import java.io.File;

public class OneActivity extends BasePicActivity
{
    private static final String HOMEURL = "file:///android_asset/echartsindex.html";
    private WebView wv;
    private MProgressDialog dialog;

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_one);

        applyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);


        JSKit js = new JSKit(this);

        dialog = new MProgressDialog(this);

        // These views must be set before loadUrl, because onPageStarted in MyWebViewClient shows
        // them and starts the dot animation.
        ivLoading = (ImageView) findViewById(R.id.iv_loading);
        tvLoading = (TextView) findViewById(R.id.tv_loading);
        wv = (WebView) findViewById(R.id.wv_main);
        wv.getSettings().setDomStorageEnabled(true);
        wv.getSettings().setJavaScriptEnabled(true);

        // Page scripts reach the JSKit object under the name myjs.
        wv.addJavascriptInterface(js, "myjs");

        // Set before loadUrl so the first page load already goes through the asset check and
        // loading indicator.
        wv.setWebViewClient(new MyWebViewClient());

        wv.loadUrl(HOMEURL);

        wv.setWebChromeClient(new OpenFileChromeClient());

    }

    @Override
    public void onButtonClick(View view)
    {
    }


    public void doActionForJs(int type)
    {
        Log.i(TAG, "type", type);

        // 1 routes the upload result to showMsg, any other value to showMsg2; the field starts at
        // 1.
        jstype = type;

        startAlbum(null);
    }

    protected String mUploadableFileTypes = "image/*";
    protected ValueCallback<Uri> mFileUploadCallbackFirst;
    protected ValueCallback<Uri[]> mFileUploadCallbackSecond;
    /**
     * Lets onActivityResult tell picker results apart; every other request code is passed to the
     * base class untouched.
     */
    protected static final int REQUEST_CODE_FILE_PICKER = 51426;
    private Handler mHandler = new Handler();
    private int jstype = 1;

    @SuppressLint("NewApi")
    protected void openFileInput(final ValueCallback<Uri> fileUploadCallbackFirst, final ValueCallback<Uri[]> fileUploadCallbackSecond, final boolean allowMultiple)
    {
        // A callback still waiting from an earlier request is answered with null first, because
        // WebView expects every file-chooser callback to receive a value, and an unanswered one
        // keeps the page from opening another chooser.
        if (mFileUploadCallbackFirst != null)
        {
            mFileUploadCallbackFirst.onReceiveValue(null);
        }
        mFileUploadCallbackFirst = fileUploadCallbackFirst;

        if (mFileUploadCallbackSecond != null)
        {
            mFileUploadCallbackSecond.onReceiveValue(null);
        }
        mFileUploadCallbackSecond = fileUploadCallbackSecond;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);

        // EXTRA_ALLOW_MULTIPLE is only added on API 18 and up; below that the picker returns one
        // item.
        if (allowMultiple)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            {
                i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        }

        // Limits the picker to images.
        i.setType(mUploadableFileTypes);

        startActivityForResult(Intent.createChooser(i, "选择文件"), REQUEST_CODE_FILE_PICKER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode != REQUEST_CODE_FILE_PICKER)
        {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // The array callback takes priority; parseResult yields null when the user cancels. The
        // single-Uri callback gets the picked Uri, or null on cancel or missing data.
        if (mFileUploadCallbackSecond != null)
        {
            mFileUploadCallbackSecond.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        }
        else if (mFileUploadCallbackFirst != null)
        {
            mFileUploadCallbackFirst.onReceiveValue(resultCode == RESULT_OK && data != null ? data.getData() : null);
        }
        // Both are cleared so the next openFileInput does not answer them a second time.
        mFileUploadCallbackFirst = null;
        mFileUploadCallbackSecond = null;
    }

    @Override
    protected void resultPhotoPath(ImageView imageView, String s)
    {
        Log.e(TAG, "s", s);

        // The same request object is reused, so its file is reset before each execute.
        upicAsyPost.file = new File(s);
        upicAsyPost.execute(this);
    }

    private UpicAsyPost upicAsyPost = new UpicAsyPost(new AsyCallBack<User>()
    {
        @Override
        public void onSuccess(String toast, int type, final User md) throws Exception
        {
            Log.e(TAG, "md", md.username);

            // mHandler was created with the activity on the main thread, so posting through it
            // keeps the WebView call on that thread whatever thread onSuccess runs on.
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // With jstype 1 and user name Tom, the loaded URL is
                    // javascript:showMsg("Tom"); any other jstype calls showMsg2 with the same
                    // argument.
                    String strmsg;

                    // the user name is passed as an escaped JS string literal
                    if (jstype == 1)
                    {
                        strmsg = "javascript:showMsg(" + JSONObject.quote(md.username) + ")";
                    }
                    else
                    {
                        strmsg = "javascript:showMsg2(" + JSONObject.quote(md.username) + ")";
                    }

                    Log.w(TAG, "strmsg", strmsg);
                    wv.loadUrl(strmsg);


                }
            });
        }
    });

    @Override
    protected AppCrop getCrop()
    {
        // Turns on cropping in the base class's pick flow.
        return new AppCrop().setCrop(true);
    }

    private String getRealPathFromURI(Uri contentUri)
    {
        String[] proj = {"_data"};
        CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        int column_index = cursor.getColumnIndexOrThrow("_data");
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    //    Webview人性化操作
    private ImageView ivLoading;
    private TextView tvLoading;

    private class MyWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Returning true in both branches means the view never loads a non-asset URL itself;
            // an asset URL is reloaded in place, anything else goes to an external viewer, and if
            // no app can open it the exception is only printed.
            if (isLocalAssetUrl(url))
            {
                view.loadUrl(url);
            }
            else
            {
                try
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            Log.e(TAG, "url", url);
            return true;
        }

        private boolean isLocalAssetUrl(String url)
        {
            if (url == null)
            {
                return false;
            }
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            return "file".equalsIgnoreCase(uri.getScheme())
                    && path != null
                    && path.startsWith("/android_asset/")
                    && !path.contains("..");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            super.onPageStarted(view, url, favicon);

            ivLoading.setVisibility(View.VISIBLE);
            tvLoading.setVisibility(View.VISIBLE);
            // The first dot appears after 300 ms; textRunnable then reposts itself every 200 ms
            // until onPageFinished removes it.
            tvLoading.postDelayed(textRunnable, 300);
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            ivLoading.setVisibility(View.GONE);
            tvLoading.setVisibility(View.GONE);
            tvLoading.removeCallbacks(textRunnable);
        }
    }

    /**
     * Appends one dot per tick and strips "..." before appending once three are shown, so
     * "Loading" cycles through "Loading.", "Loading..", "Loading..." and back to "Loading.".
     */
    private Runnable textRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            String text = tvLoading.getText().toString();
            if (text.contains("..."))
            {
                tvLoading.setText(text.replace("...", ""));
            }

            tvLoading.append(".");
            tvLoading.postDelayed(textRunnable, 200);
        }
    };


    private class OpenFileChromeClient extends WebChromeClient
    {
        /**
         * These overloads are not declared by WebChromeClient here, hence the unused suppression;
         * each chains to the three-argument form, which ignores acceptType and capture and
         * requests one file through the single-Uri callback.
         */
        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg)
        {
            openFileChooser(uploadMsg, null);
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType)
        {
            openFileChooser(uploadMsg, acceptType, null);
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)
        {
            OneActivity.this.openFileInput(uploadMsg, null, false);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams)
        {
            // Below Lollipop returning false tells WebView that filePathCallback will not be
            // called and default handling applies.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                // Multiple selection is allowed only when the page's input asks for it.
                boolean allowMultiple = fileChooserParams.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE;
                OneActivity.this.openFileInput(null, filePathCallback, allowMultiple);
                return true;
            }
            else
            {
                return false;
            }
        }
    }
}
