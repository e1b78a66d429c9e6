package com.lc.ltoursj;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bigkoo.pickerview.view.BasePickerView;
import com.fenrilio.helper.dialog.WaitDialog;
import com.lc.ltoursj.activity.LoginActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs under Robolectric against the stub server (stubs/server), which
 * the JVM proxy setting of the build points every app URL at; each test starts from the shipped seed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    protected static final String MERCHANT = "13800000001";
    protected static final String HOTEL = "13900000002";
    protected static final String PASSWORD = "123456";

    /** The threads alive when the test began: the app's request threads are those started since. */
    private static java.util.Set<Thread> earlier;

    @Before
    public void resetServer() throws Exception {
        earlier = Thread.getAllStackTraces().keySet();
        admin("POST", "/__admin/reset", "");
    }

    /** A reply still on its way would land in the next test (e.g. a dialog on a screen of this one). */
    @org.junit.After
    public void settle() throws Exception {
        waitRequests();
    }

    /**
     * Waits until the request threads the app started in this test (AsyRequest's plain new Thread(), named
     * Thread-N) have ended, and runs what they posted to the main looper.
     */
    protected static void waitRequests() throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (Thread thread : Thread.getAllStackTraces().keySet()) {
                    if (thread.getName().startsWith("Thread-") && !earlier.contains(thread)) {
                        return false;
                    }
                }
                return true;
            }
        });
        ShadowLooper.idleMainLooper();
    }

    /** Calls the stub server's test endpoints directly. */
    protected static JSONObject admin(String method, String path, String form) throws Exception {
        URL url = new URL("http://127.0.0.1:" + System.getProperty("http.proxyPort") + path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
        conn.setRequestMethod(method);
        if ("POST".equals(method)) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
        }
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return new JSONObject(bytes.toString("UTF-8"));
    }

    /** The last SMS code the stub server sent to a mobile for a purpose. */
    protected static String sms(String mobile, String purpose) throws Exception {
        return admin("GET", "/__admin/sms?mobile=" + mobile + "&purpose=" + purpose, "")
                .getJSONObject("data").getString("code");
    }

    /** Runs the main looper while the app's request threads work, until the condition holds (10 s at most). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Waits for a toast with this text. */
    protected static void waitToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected static String string(int id, Object... args) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id, args);
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), activity);
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Waits until the activity starts another one, then starts that one as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(final Activity from, Class<T> expected) throws Exception {
        final Intent[] started = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                do {
                    // a runtime permission request is the system's dialog, not the app's next screen
                    started[0] = shadowOf(from).getNextStartedActivity();
                } while (started[0] != null
                        && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started[0].getAction()));
                return started[0] != null;
            }
        });
        assertNotNull(started[0].getComponent());
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            fail("started " + started[0].getComponent().getClassName() + ", not " + expected.getName());
        }
        return (T) Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps the view as a user can: not while a request's modal spinner (WaitDialog) covers the screen, so an
     * earlier request's late reply cannot land after the one this tap starts.
     */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        try {
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                        if (shown instanceof WaitDialog && shown.isShowing()) {
                            return false;
                        }
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Logs in from the login screen: tab 2 is the merchant, tab 1 the hotel. */
    protected static LoginActivity login(String mobile, boolean merchant) {
        LoginActivity login = start(LoginActivity.class);
        click(login, merchant ? R.id.ll_tab2 : R.id.ll_tab1);
        type(login, R.id.et_name, mobile);
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.btn_login);
        return login;
    }

    /**
     * Waits until a dialog of this class shows and returns the last one shown: another dialog, such as the
     * main screens' version check whose reply comes when it comes, may have opened after it.
     */
    protected static <T extends android.app.Dialog> T dialog(final Class<T> type) throws Exception {
        final java.util.List<T> found = new java.util.ArrayList<>();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                    if (type.isInstance(shown) && shown.isShowing()) {
                        found.add(0, type.cast(shown));
                    }
                }
                return !found.isEmpty();
            }
        });
        return found.get(0);
    }

    /** The columns of the picker on screen (stubs/java/com/bigkoo/pickerview), left to right. */
    protected static java.util.List<android.widget.NumberPicker> columns() throws Exception {
        android.view.ViewGroup row = (android.view.ViewGroup) ((android.view.ViewGroup) dialog(BasePickerView.class)
                .findViewById(android.R.id.button1).getParent()).getChildAt(0);
        java.util.List<android.widget.NumberPicker> columns = new java.util.ArrayList<>();
        for (int c = 0; c < row.getChildCount(); c++) {
            if (row.getChildAt(c) instanceof android.widget.NumberPicker) {
                columns.add((android.widget.NumberPicker) row.getChildAt(c));
            }
        }
        return columns;
    }

    /** Sets the columns of the picker on screen, left to right, and confirms. */
    protected static void pick(int... values) throws Exception {
        java.util.List<android.widget.NumberPicker> columns = columns();
        for (int i = 0; i < values.length; i++) {
            columns.get(i).setValue(values[i]);
        }
        dialog(BasePickerView.class).findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view until the picker it opens lists something: the list may still be on its way from the server. */
    protected static void openList(final Activity activity, final int id) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                click(activity, id);
                String[] items = columns().get(0).getDisplayedValues();
                if (items.length > 1 || !items[0].isEmpty()) {
                    return true;
                }
                dialog(BasePickerView.class).dismiss();
                return false;
            }
        });
    }
}
