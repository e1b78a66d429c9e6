/*
 * Robolectric tests that drive MainNavigationActivity through tab switching, the
 * storage-permission answer, the startup version check, the home figures, the reservation list,
 * the push-message list and logout. Each test gets the screen from merchantMain() and then checks
 * views, shadows, the local push-message table or server data read through admin(). Two static
 * helpers seed state first: installedVersion rewrites the package's versionName and message
 * inserts rows into BaseDB.jPushMsgTable. Every test that uses them calls them before
 * merchantMain(), so the screen reads the seeded state when it starts. waitUntil, waitToast and
 * waitRequests hold the test until asynchronous replies have been applied.
 */
package com.lc.ltoursj.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.db.BaseDB;
import com.lc.ltoursj.db.JPushMsgDbEntity;
import com.lc.ltoursj.dialog.ClearDialog;
import com.lc.ltoursj.dialog.UpdateDialog;
import com.lc.ltoursj.fragment.FourFragment;
import com.lc.ltoursj.fragment.HomeFragment;
import com.lc.ltoursj.fragment.ThreeFragment;
import com.lc.ltoursj.fragment.TwoFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import androidx.test.platform.app.InstrumentationRegistry;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The merchant main screen and its tabs: home, reservations, messages, logout. */
public class MainNavigationActivityTest extends AppCase {

    @Test
    public void tabsShowTheirFragmentsAndTitles() throws Exception {
        // Before any tap, the screen shows the home tab with the app name as its title.
        MainNavigationActivity main = merchantMain();
        assertEquals(string(R.string.app_name), title(main));
        assertTrue(tab(main, HomeFragment.class).isVisible());
        // The three arrays are parallel: entry i pairs a nav id with the title and fragment class
        // that tapping it should show, e.g. i = 2 taps nav_more and expects tab4 and FourFragment.
        int[] navs = {R.id.nav_tjfa, R.id.nav_my, R.id.nav_more};
        int[] titles = {R.string.tab2, R.string.tab3, R.string.tab4};
        Class[] tabs = {TwoFragment.class, ThreeFragment.class, FourFragment.class};
        for (int i = 0; i < navs.length; i++) {
            click(main, navs[i]);
            assertEquals(string(titles[i]), title(main));
            assertTrue(tab(main, tabs[i]).isVisible());
            // Home is still found after another tab is chosen, only hidden, so tab() returns it
            // and isVisible() is false.
            assertFalse(tab(main, HomeFragment.class).isVisible());
        }
        // An "index" extra opens the screen straight on a tab: index 1 matches titles[0] and
        // TwoFragment, index 2 matches titles[1] and ThreeFragment.
        for (int index = 1; index <= 2; index++) {
            MainNavigationActivity opened = start(MainNavigationActivity.class, new Intent().putExtra("index", index));
            assertEquals(string(titles[index - 1]), title(opened));
            assertTrue(tab(opened, tabs[index - 1]).isVisible());
            // Started this way the screen has no home fragment at all, unlike after a click, so
            // tab() returns null.
            assertNull(tab(opened, HomeFragment.class));
        }
    }

    @Test
    public void storagePermissionCreatesTheAppFolderOnlyWhenGranted() throws Exception {
        // The folder the screen should create in external storage once write permission is
        // granted.
        File folder = new File(Environment.getExternalStorageDirectory(), "LTOURSJ");
        MainNavigationActivity main = merchantMain();
        // Opening the screen asks for the storage permission, and the test answers that same
        // request code twice.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // A denial only shows a toast and leaves the folder absent, while the later grant on the
        // same request creates it as a directory.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitToast(string(R.string.to_permissondenied));
        assertFalse(folder.exists());
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(folder.isDirectory());
    }

    /**
     * Sets the versionName the shadow package manager reports for this app, which the startup
     * version check compares with the server's; it must run before the screen starts.
     */
    static void installedVersion(String name) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = name;
    }

    @Test
    public void olderVersionOffersTheServersUpdate() throws Exception {
        MainNavigationActivity main = merchantMain();
        // With the default installed version the check shows an UpdateDialog whose title ends with
        // the server's version 2.0.0.
        UpdateDialog dialog = dialog(UpdateDialog.class);
        assertEquals("发现新版本2.0.0", text(dialog.getWindow().getDecorView(), R.id.tv_title));
        dialog.findViewById(R.id.tv_ok).performClick();
        // Confirming starts a VIEW intent with the download address, and the main screen stays
        // open.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.shopserver.example/download/ltoursj-2.0.0.apk", browser.getDataString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void versionBelowMinimumForcesUpdateAndLatestShowsNothing() throws Exception {
        // With "0.9" the dialog cannot be cancelled, and its cancel button finishes the main
        // screen.
        installedVersion("0.9");
        MainNavigationActivity forced = merchantMain();
        Dialog dialog = dialog(UpdateDialog.class);
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(forced.isFinishing());

        // Clears the recorded dialogs so the first check's dialog can't satisfy the second check.
        ShadowDialog.reset();
        // The same version as the server's, so once the reply arrives no update dialog should be
        // the latest dialog.
        installedVersion("2.0.0");
        start(MainNavigationActivity.class);
        waitRequests();  // nothing to see once the version check's reply is in
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }

    @Test
    public void homeShowsBannersAndIncomeFigures() throws Exception {
        MainNavigationActivity main = merchantMain();
        final View home = tab(main, HomeFragment.class).getView();
        // tv_ljrc is filled when the home reply is applied, and the test waits for it before
        // reading the other figures.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(home, R.id.tv_ljrc).length() > 0;
            }
        });
        // The banner view's first child is a ViewPager, and its adapter count matches the three
        // banners served.
        assertEquals(3, ((ViewPager) ((android.view.ViewGroup) home.findViewById(R.id.hbv_banner)).getChildAt(0)).getAdapter().getCount());
        assertEquals("1200.00", text(home, R.id.tv_todayjm));
        assertEquals("114.50", text(home, R.id.tv_todayxj));
        assertEquals("2800.00", text(home, R.id.tv_ljjm));
        assertEquals("877.50", text(home, R.id.tv_ljxj));
        assertEquals("13", text(home, R.id.tv_ljrc));
        // The monthly figures are compared with what the server returns for the same request, not
        // with fixed strings.
        JSONObject server = admin("POST", "/merchant_api/index/index", "merchant_id=101");
        assertEquals(server.getString("month_jinmi"), text(home, R.id.tv_monthjm));
        assertEquals(server.getString("month_rmb"), text(home, R.id.tv_monthxj));
    }

    @Test
    public void reservationsTabListsTheServersBookings() throws Exception {
        MainNavigationActivity main = merchantMain();
        click(main, R.id.nav_more);
        // nav_more shows the reservations list; rows 0 and 2 are checked by name, people count and
        // time, and the list has three rows in all.
        RecyclerView list = list(tab(main, FourFragment.class).getView());
        assertEquals("赵先生", text(rowOnScreen(list, 0), R.id.tv_title));
        assertEquals("4人", text(rowOnScreen(list, 0), R.id.tv_peoplenum));
        assertEquals("19:00", text(rowOnScreen(list, 0), R.id.tv_time));
        assertEquals("孙先生", text(rowOnScreen(list, 2), R.id.tv_title));
        assertEquals(3, rows(list));
    }

    /**
     * Inserts one push message into the local table; the url ends with the message id, so m1 ends
     * in /activity/m1.
     */
    static void message(String id, String uid, String type, String title) {
        JPushMsgDbEntity entity = new JPushMsgDbEntity();
        entity.msgid = id;
        entity.uid = uid;
        entity.type = type;
        entity.title = title;
        entity.url = "http://www.shopserver.example/activity/" + id;
        BaseDB.jPushMsgTable.insert(entity);
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void longPress(View view) {
        // Both events share one down time; idling the main looper for the long-press timeout plus
        // 200 ms lets the pending long-click fire before the UP is sent.
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void messagesListOpenAndDelete() throws Exception {
        // m2 belongs to user 102 and is left out, so merchant 101 sees two rows, with m3 first and
        // m1 second.
        message("m1", "101", "1", "活动:");
        message("m2", "102", "1", "别家:");
        message("m3", "101", "2", "到账:");
        MainNavigationActivity main = merchantMain();
        click(main, R.id.nav_tjfa);
        RecyclerView list = list(tab(main, TwoFragment.class).getView());
        assertEquals(2, rows(list));
        assertEquals("到账:", text(rowOnScreen(list, 0), R.id.tv_title));
        // The type "2" row opens nothing, while the type "1" row opens MyWebviewActivity with the
        // stored title and url.
        rowOnScreen(list, 0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        rowOnScreen(list, 1).performClick();
        MyWebviewActivity web = next(main, MyWebviewActivity.class);
        assertEquals("活动:", title(web));
        assertEquals("http://www.shopserver.example/activity/m1", web.getIntent().getStringExtra("url"));

        // a press held past the long-press time and then lifted asks to delete, and opens nothing
        longPress(rowOnScreen(list, 1));
        assertNull(shadowOf(main).getNextStartedActivity());
        ClearDialog dialog = dialog(ClearDialog.class);
        assertEquals(string(R.string.dg_removemsg), text(dialog.getWindow().getDecorView(), R.id.tv_title));
        // Confirming removes the row from both the list and the table, leaving only m3 stored for
        // user 101.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertEquals(1, rows(list));
        assertEquals(1, BaseDB.jPushMsgTable.queryBy("101").size());
    }

    @Test
    public void tappedPushInBackgroundOpensTheMessageList() throws Exception {
        message("m1", "101", "1", "活动:");
        MainNavigationActivity main = merchantMain();
        // Pausing puts the main screen in the background before the notification is tapped, and
        // the tap then starts MsglistActivity.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        JPushInterface.openNotification(main, 1, "m9", "新消息", "{\"type\":\"1\"}");
        MsglistActivity messages = next(main, MsglistActivity.class);
        assertEquals(string(R.string.tab2), title(messages));
        // MsglistActivity hosts a TwoFragment in fragment_container that lists the seeded m1
        // message.
        Fragment shown = messages.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(shown instanceof TwoFragment);
        RecyclerView list = list(shown.getView());
        assertEquals("活动:", text(rowOnScreen(list, 0), R.id.tv_title));
    }

    @Test
    public void logoutClosesEveryScreenAndForgetsTheUser() throws Exception {
        MainNavigationActivity main = merchantMain();
        // After login the JPush alias is the merchant id; after logout it is null.
        assertEquals("101", JPushInterface.alias);
        click(main, R.id.nav_my);
        click(main, R.id.btn_logout);
        ClearDialog dialog = dialog(ClearDialog.class);
        assertEquals(string(R.string.surelogout), text(dialog.getWindow().getDecorView(), R.id.tv_title));
        dialog.findViewById(R.id.tv_ok).performClick();
        assertNull(JPushInterface.alias);
        // Logout resets the stored user id to "-1", finishes the main screen and starts
        // LoginActivity.
        assertEquals("-1", BaseApplication.basePreferences.getUserId());
        assertTrue(main.isFinishing());
        next(main, LoginActivity.class);
    }
}
