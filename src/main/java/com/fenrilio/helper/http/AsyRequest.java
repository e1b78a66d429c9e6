/*
 * execute builds the URL from the annotations and snapshots the public fields on the calling
 * thread, then may show a WaitDialog before sending on a new thread. send comes from AsyGet or
 * AsyPostForm. The reply body is parsed as a JSONObject and handed to the subclass's parser. The
 * outcome is posted to the main looper, which dismisses the dialog and calls onSuccess or onFail
 * and then onEnd, each guarded so that a thrown exception is logged. TOAST is read after parser
 * returns, so parser can set the message the callbacks get.
 */
package com.fenrilio.helper.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.dialog.WaitDialog;
import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpServer;
import com.fenrilio.helper.util.UtilFile;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * What AsyPostForm and AsyGet share: the URL from the annotations, the parameters from the public
 * fields, the connection and the reply, the request on its own thread, parser, and the callbacks
 * posted to the main thread.
 */
abstract class AsyRequest<T> {
    /**
     * The message passed to onFail whenever sending, reading or parsing throws; it takes the place
     * of TOAST.
     */
    static final String NETWORK_ERROR = "网络请求失败";

    /**
     * Although public, this field is declared on AsyRequest, above where getParams stops, so it is
     * never sent as a parameter. A null value reaches the callbacks as an empty string.
     */
    public String TOAST = "";
    private final AsyCallBack<T> callBack;

    AsyRequest(AsyCallBack<T> callBack) {
        this.callBack = callBack;
    }

    protected abstract T parser(JSONObject json) throws Exception;

    /**
     * Sends the request and returns the body of the reply.
     */
    abstract String send(String url, List<Object[]> params) throws IOException;

    /**
     * Runs with the wait dialog and type 0.
     */
    public void execute(Context context) {
        execute(context, true, 0);
    }

    public void execute(Context context, boolean showDialog) {
        execute(context, showDialog, 0);
    }

    /**
     * Runs without the wait dialog; type comes back to every callback.
     */
    public void execute(Context context, int type) {
        execute(context, false, type);
    }

    private void execute(Context context, boolean showDialog, final int type) {
        final String url = getUrl();
        final List<Object[]> params = getParams();
        // The dialog is made only when asked for and when the context is an Activity that is not
        // finishing; otherwise it stays null and every dialog step is skipped.
        final WaitDialog dialog = showDialog && context instanceof Activity && !((Activity) context).isFinishing()
                ? new WaitDialog(context) : null;
        if (dialog != null) {
            dialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                String toast;
                boolean success;
                try {
                    result = parser(new JSONObject(send(url, params)));
                    toast = TOAST == null ? "" : TOAST;
                    // A null result from parser goes to onFail with the TOAST message, not
                    // NETWORK_ERROR.
                    success = result != null;
                } catch (Exception e) {
                    AppApplication.log("AsyRequest", url, e);
                    toast = NETWORK_ERROR;
                    success = false;
                }
                final T t = result;
                final String message = toast;
                final boolean ok = success;
                // Posts to the main looper so the dialog and the callbacks are touched only on the
                // UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // isShowing guards against a dialog that was already dismissed while the
                        // request ran.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        try {
                            if (ok) {
                                callBack.onSuccess(message, type, t);
                            } else {
                                callBack.onFail(message, type);
                            }
                        } catch (Exception e) {
                            AppApplication.log("AsyRequest", url, e);
                        }
                        // onEnd is in its own try, so it still runs when onSuccess or onFail
                        // throws.
                        try {
                            callBack.onEnd(message, type);
                        } catch (Exception e) {
                            AppApplication.log("AsyRequest", url, e);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * The @HttpServer value (found on this class or a superclass) followed by the @HttpInlet value.
     */
    private String getUrl() {
        // Both annotations are @Inherited, so getAnnotation also finds them on superclasses. For
        // server S and inlet P the URL is SP; a missing annotation adds an empty string.
        HttpServer server = getClass().getAnnotation(HttpServer.class);
        HttpInlet inlet = getClass().getAnnotation(HttpInlet.class);
        return (server == null ? "" : server.value()) + (inlet == null ? "" : inlet.value());
    }

    /**
     * Name and value of every public non-null instance field that the app's classes declare, taken
     * now so that later changes to the object do not reach this request.
     */
    private List<Object[]> getParams() {
        List<Object[]> params = new ArrayList<>();
        // Walks from the concrete class upward and stops at the AsyPostForm or AsyGet level, so
        // the fields of those bases and of AsyRequest are never collected.
        for (Class<?> cls = getClass(); cls != AsyPostForm.class && cls != AsyGet.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers)) {
                    continue;
                }
                try {
                    // Needed for public fields declared in classes that are not themselves public.
                    field.setAccessible(true);
                    Object value = field.get(this);
                    // A null field is left out entirely, so an unset parameter is not sent at all.
                    if (value != null) {
                        params.add(new Object[]{field.getName(), value});
                    }
                } catch (IllegalAccessException e) {
                    AppApplication.log("AsyRequest", field.toString(), e);
                }
            }
        }
        return params;
    }

    static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The timeouts are in milliseconds: 15 seconds to connect and 30 seconds to read.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        return connection;
    }

    /**
     * The parameters as url-encoded name=value pairs joined by '&'.
     */
    static String encode(List<Object[]> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Object[] param : params) {
            if (body.length() > 0) {
                body.append('&');
            }
            // Names are field names; values go through String.valueOf. A name "a b" with value 5
            // gives "a+b=5".
            body.append(URLEncoder.encode((String) param[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param[1]), "UTF-8"));
        }
        return body.toString();
    }

    static String readBody(HttpURLConnection connection) throws IOException {
        int code = connection.getResponseCode();
        // Statuses of 400 and above throw before the body is read, so execute reports
        // NETWORK_ERROR.
        if (code >= 400) {
            throw new IOException("HTTP " + code + " " + connection.getURL());
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            UtilFile.copy(connection.getInputStream(), out);
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
