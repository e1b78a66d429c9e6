package com.lc.ltoursj;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.view.BasePickerView;
import com.fenrilio.helper.dialog.WaitDialog;
import com.lc.ltoursj.activity.LoginActivity;
import com.lc.ltoursj.activity.MainNavigation2Activity;
import com.lc.ltoursj.activity.MainNavigationActivity;
import com.lc.ltoursj.activity.MyAccountActivity;
import com.lc.ltoursj.dialog.BdBankcardDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

    /** The stub server's port, which the build's proxy setting gives. */
    private static final String PORT = System.getProperty("http.proxyPort");

    /** The threads alive when the test began: the app's request threads are those started since. */
    private static Set<Thread> earlier;

    @Before
    public void resetServer() throws Exception {
        earlier = Thread.getAllStackTraces().keySet();
        network(true);
        admin("POST", "/__admin/reset", "");
    }

    /** The toast of a request that could not reach the server. */
    protected static final String NETWORK_ERROR = "网络请求失败";

    /**
     * Takes the app off the network (false) or back on (true). Off, its requests fail as on a lost
     * connection (NETWORK_ERROR): the proxy setting points at a port where nothing listens.
     */
    protected static void network(boolean on) {
        System.setProperty("http.proxyPort", on ? PORT : "1");
        System.setProperty("https.proxyPort", on ? PORT : "1");
    }

    /** A reply still on its way would land in the next test (e.g. a dialog on a screen of this one). */
    @After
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

    // ---------------------------------------------------------------- the stub server

    /** Calls the stub server's test endpoints directly. */
    protected static JSONObject admin(String method, String path, String form) throws Exception {
        URL url = new URL("http://127.0.0.1:" + PORT + path);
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

    /** The stub server's whole state. */
    protected static JSONObject state() throws Exception {
        return admin("GET", "/__admin/state", "").getJSONObject("data");
    }

    /** A merchant's record on the stub server, by id. */
    protected static JSONObject merchant(String id) throws Exception {
        return state().getJSONObject("merchants").getJSONObject(id);
    }

    /** A hotel's record on the stub server, by id. */
    protected static JSONObject hotel(String id) throws Exception {
        return state().getJSONObject("hotels").getJSONObject(id);
    }

    /** Calls the hotel API as the app would, e.g. hotelApi("hotel/grab_sheet", "hotel_id=201&..."). */
    protected static JSONObject hotelApi(String path, String form) throws Exception {
        return admin("POST", "/index.php/interfaces/" + path, form);
    }

    // ---------------------------------------------------------------- waiting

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

    /** Waits until the view shows this text. */
    protected static void waitText(final Activity activity, final int id, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
    }

    // ---------------------------------------------------------------- screens

    protected static String string(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), activity);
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
                    return shown(WaitDialog.class) == null;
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
        return login(mobile, merchant, PASSWORD);
    }

    protected static LoginActivity login(String mobile, boolean merchant, String password) {
        LoginActivity login = start(LoginActivity.class);
        click(login, merchant ? R.id.ll_tab2 : R.id.ll_tab1);
        type(login, R.id.et_name, mobile);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** The merchant's main screen, past its storage permission request. */
    protected static MainNavigationActivity merchantMain() throws Exception {
        MainNavigationActivity main = next(login(MERCHANT, true), MainNavigationActivity.class);
        shadowOf(main).getNextStartedActivity();
        return main;
    }

    protected static MainNavigation2Activity hotelMain() throws Exception {
        return next(login(HOTEL, false), MainNavigation2Activity.class);
    }

    /** Logs the merchant in, then opens the wallet as the settings tab does and waits for its balances. */
    protected static MyAccountActivity wallet(String mobile, String id) throws Exception {
        next(login(mobile, true), MainNavigationActivity.class);
        MyAccountActivity wallet = start(MyAccountActivity.class);
        waitText(wallet, R.id.tv_zjye, merchant(id).getString("rmb"));
        return wallet;
    }

    /** Taps a cell of the wallet's grid (R.id.gv_home) and starts the screen it opens. */
    protected static <T extends Activity> T openCell(Activity wallet, int cell, Class<T> screen) throws Exception {
        GridView grid = (GridView) wallet.findViewById(R.id.gv_home);
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        return next(wallet, screen);
    }

    protected static Fragment tab(FragmentActivity activity, Class<? extends Fragment> fragment) {
        return activity.getSupportFragmentManager().findFragmentByTag(fragment.getName());
    }

    /** Whether the main screen shows this tab. */
    protected static boolean shows(FragmentActivity activity, Class<? extends Fragment> fragment) {
        Fragment shown = tab(activity, fragment);
        return shown != null && shown.isVisible();
    }

    protected static String title(Activity activity) {
        return text(activity, R.id.tv_title_name);
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    // ---------------------------------------------------------------- lists

    /** The screen's list (R.id.xrv_main). */
    protected static RecyclerView list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    protected static RecyclerView list(View parent) {
        return (RecyclerView) parent.findViewById(R.id.xrv_main);
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Waits until the list holds this many rows. */
    protected static void waitRows(final RecyclerView list, final int count) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(list) == count;
            }
        });
    }

    /** The view of a list's row, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    protected static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The row as the list lays it out on screen, scrolled to: the one a user taps. */
    protected static View rowOnScreen(final RecyclerView list, final int position) throws Exception {
        list.scrollToPosition(position);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                return list.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of one view of each row of the list. */
    protected static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows(list); i++) {
            texts.add(text(row(list, i), id));
        }
        return texts;
    }

    /** Waits until that view of the rows shows these texts, row by row. */
    protected static void waitTexts(final RecyclerView list, final int id, final String... texts) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return texts(list, id).equals(Arrays.asList(texts));
            }
        });
    }

    /** Scrolls down to the list's end, which asks for its next page. */
    protected static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Scrolls to the list's end off the network: the next page fails and the list keeps its rows. Then
     * back to the top, so that the next scroll to the end asks again.
     */
    protected static void scrollToEndOffline(RecyclerView list) throws Exception {
        int before = rows(list);
        network(false);
        scrollToEnd(list);
        waitToast(NETWORK_ERROR);
        network(true);
        assertEquals(before, rows(list));
        list.scrollBy(0, -100000);
    }

    // ---------------------------------------------------------------- dialogs, pickers, the pay keypad

    /** The last shown dialog of this class that still shows, or null. */
    private static <T extends Dialog> T shown(Class<T> type) {
        T found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                found = type.cast(dialog);
            }
        }
        return found;
    }

    /**
     * Waits until a dialog of this class shows and returns the last one shown: another dialog, such as the
     * main screens' version check whose reply comes when it comes, may have opened after it.
     */
    protected static <T extends Dialog> T dialog(final Class<T> type) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shown(type) != null;
            }
        });
        return shown(type);
    }

    /** Checks the title of the bank card / pay password dialog, taps its OK and returns the screen it opens. */
    protected static <T extends Activity> T dialogOk(Activity from, String title, Class<T> screen) throws Exception {
        Dialog dialog = dialog(BdBankcardDialog.class);
        assertEquals(title, text(dialog.getWindow().getDecorView(), R.id.tv_title));
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        return next(from, screen);
    }

    /** The columns of the picker on screen (stubs/java/com/bigkoo/pickerview), left to right. */
    protected static List<NumberPicker> columns() throws Exception {
        ViewGroup row = (ViewGroup) ((ViewGroup) dialog(BasePickerView.class).findViewById(android.R.id.button1)
                .getParent()).getChildAt(0);
        List<NumberPicker> columns = new ArrayList<>();
        for (int c = 0; c < row.getChildCount(); c++) {
            if (row.getChildAt(c) instanceof NumberPicker) {
                columns.add((NumberPicker) row.getChildAt(c));
            }
        }
        return columns;
    }

    /** Sets the columns of the picker on screen, left to right, and confirms. */
    protected static void pick(int... values) throws Exception {
        List<NumberPicker> columns = columns();
        for (int i = 0; i < values.length; i++) {
            columns.get(i).setValue(values[i]);
        }
        dialog(BasePickerView.class).findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view and picks the day in the date picker it opens. */
    protected static void pickDate(Activity activity, int id, Calendar day) throws Exception {
        click(activity, id);
        pick(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Taps the view until the picker it opens lists something: the list may still be on its way from the
     * server (until then the app opens an empty picker, or none).
     */
    protected static void openList(final Activity activity, final int id) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                click(activity, id);
                BasePickerView picker = shown(BasePickerView.class);
                if (picker == null) {
                    return false;
                }
                String[] items = columns().get(0).getDisplayedValues();
                if (items.length > 1 || !items[0].isEmpty()) {
                    return true;
                }
                picker.dismiss();
                return false;
            }
        });
    }

    protected static PopupWindow keypad() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for the pay password keypad, taps the digits (positions 0–8 are 1–9, 10 is 0), then enter (11). */
    protected static void pay(String digits) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return keypad() != null && keypad().isShowing();
            }
        });
        GridView keys = (GridView) keypad().getContentView().findViewById(R.id.gv_keyboard);
        for (char digit : (digits + "E").toCharArray()) {
            int position = digit == 'E' ? 11 : digit == '0' ? 10 : digit - '1';
            keys.performItemClick(keys.getAdapter().getView(position, null, keys), position, position);
        }
        ShadowLooper.idleMainLooper();
    }
}
