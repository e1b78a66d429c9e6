/*
 * Checks the hotel main screen reached by logging in: its four tabs and title bar, the home list
 * of grabbed orders, the receipt switch, grabbing an order from a pushed broadcast, the order tabs
 * with search and check-in by code, paged notices and logout. Orders are made on the server
 * through admin and hotelApi (newOrder, paidOrder), and the results are read back from the screen,
 * from preferences and from state() or hotel("201"). rows lays the list out on every poll so that
 * cell can reach row 0's views.
 */
package com.lc.ltoursj.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.dialog.ClearDialog;
import com.lc.ltoursj.dialog.OrderRzmDialog;
import com.lc.ltoursj.dialog.QiangdanDialog;
import com.lc.ltoursj.fragment.Home2Fragment;
import com.lc.ltoursj.fragment.MsgFragment;
import com.lc.ltoursj.fragment.MyFragment;
import com.lc.ltoursj.fragment.MyOrderFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The hotel's main screen and its four tabs, logged in from the login screen. */
public class MainNavigation2ActivityTest extends AppCase {

    private static RecyclerView rows(View tab, int count) throws Exception {
        // Waits on the row count alone; id 0 and a null text skip the row-0 check.
        return rows(tab, count, 0, null);
    }

    /** Waits until the tab's list holds this many rows, and row 0's view id shows text if one is given. */
    private static RecyclerView rows(View tab, final int count, final int id, final String text) throws Exception {
        RecyclerView list = list(tab);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Measures and lays the list out at 1080 by 400 on each poll, so the RecyclerView
                // binds view holders; without it findViewHolderForAdapterPosition in cell returns
                // null.
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 400);
                return rows(list) == count
                        && (text == null || text.equals(cell(list, 0, id).getText().toString()));
            }
        });
        return list;
    }

    private static void tap(View tab, int id) {
        tab.findViewById(id).performClick();
        // Runs what the click posted to the main looper before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    private static TextView cell(RecyclerView list, int row, int id) {
        // Works only for rows that are laid out, as rows ensures for row 0.
        return (TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    /** The first row's nested list shows every line of its rooms, not the first alone. */
    private static void showsAllRoomLines(RecyclerView list) {
        ListView rooms = (ListView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lv_main);
        // As many child views as adapter items means every line was laid out, and more than one
        // line proves it is not cut to the first.
        assertTrue(rooms.getAdapter().getCount() > 1);
        assertEquals(rooms.getAdapter().getCount(), rooms.getChildCount());
    }

    /** A customer's new room demand, open for grabbing for this many minutes. */
    private static String newOrder(int minutes) throws Exception {
        // Form-encoded, since the rooms JSON holds quotes and braces; way is what the grab dialog
        // shows as its title.
        String rooms = "[{\"room_type\":\"大床房\",\"number\":1,\"day\":1,\"price\":\"158.00\"}]";
        return admin("POST", "/__admin/order", "way=钟点房&deadline_minutes=" + minutes
                + "&order_room=" + URLEncoder.encode(rooms, "UTF-8"))
                .getJSONObject("data").getString("id");
    }

    /** A new order this hotel grabbed and the customer booked and paid: it waits for check-in. */
    private static void paidOrder() throws Exception {
        // Open for 30 minutes, grabbed by hotel 201, then booked and paid in that order, so it
        // lands among the orders waiting for check-in.
        String id = newOrder(30);
        hotelApi("hotel/grab_sheet", "hotel_id=201&hotel_order_id=" + id);
        admin("POST", "/__admin/book", "order_id=" + id + "&hotel_id=201");
        admin("POST", "/__admin/pay", "order_id=" + id);
    }

    /** Home first with the title bar hidden; each tab shows its fragment and title; index 2 opens messages. */
    @Test
    public void tabsShowTheirFragments() throws Exception {
        MainNavigation2Activity main = hotelMain();
        assertTrue(shows(main, Home2Fragment.class));
        assertEquals(View.GONE, main.findViewById(R.id.titlebar).getVisibility());
        click(main, R.id.nav_tjfa);
        assertTrue(shows(main, MyOrderFragment.class));
        assertFalse(shows(main, Home2Fragment.class));
        assertEquals(string(R.string.tab22), title(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.titlebar).getVisibility());
        click(main, R.id.nav_my);
        assertTrue(shows(main, MsgFragment.class));
        assertEquals(string(R.string.tab23), title(main));
        click(main, R.id.nav_more);
        assertTrue(shows(main, MyFragment.class));
        assertEquals(string(R.string.tab24), title(main));
        click(main, R.id.nav_home);
        assertTrue(shows(main, Home2Fragment.class));
        assertEquals(View.GONE, main.findViewById(R.id.titlebar).getVisibility());

        MainNavigation2Activity messages = start(MainNavigation2Activity.class, new Intent().putExtra("index", 2));
        assertTrue(shows(messages, MsgFragment.class));
        assertFalse(shows(messages, Home2Fragment.class));
    }

    /** Today's counters, the orders waiting for confirmation (paged), then those waiting for payment. */
    @Test
    public void homeListsGrabbedOrders() throws Exception {
        MainNavigation2Activity main = hotelMain();
        View home = tab(main, Home2Fragment.class).getView();
        // Home starts with one waiting order, and the counters read 3 and 2.
        RecyclerView list = rows(home, 1);
        assertEquals("3", ((TextView) home.findViewById(R.id.tv_todayqd)).getText().toString());
        assertEquals("2", ((TextView) home.findViewById(R.id.tv_todayqdyd)).getText().toString());
        assertEquals("等待用户确认", cell(list, 0, R.id.tv_desc).getText().toString());
        showsAllRoomLines(list);

        // Ten more grabs plus the first make eleven. refresh reloads page one of ten, and a scroll
        // to the end brings the eleventh.
        for (int i = 0; i < 10; i++) {
            hotelApi("hotel/grab_sheet", "hotel_id=201&hotel_order_id=" + newOrder(30));
        }
        ((XRecyclerView) list).refresh();
        scrollToEnd(rows(home, 10));
        // Back to the top so that the next scrollToEnd reaches the end again, this time getting
        // the all-loaded toast.
        rows(home, 11).scrollBy(0, -100000);
        scrollToEnd(list);
        waitToast(string(R.string.to_alloaded));

        tap(home, R.id.tv_tab2);
        list = rows(home, 1);
        assertEquals("用户已确认预定，请预留房间", cell(list, 0, R.id.tv_desc).getText().toString());
        assertEquals("联系人 王先生", cell(list, 0, R.id.tv_lxr).getText().toString());
    }

    /** The switch shows the server's state and stores it; a tap turns receipt off on the server. */
    @Test
    public void receiptSwitch() throws Exception {
        MainNavigation2Activity main = hotelMain();
        final CheckBox box = (CheckBox) main.findViewById(R.id.cb_receipt);
        // Both the checkbox and the stored flag must turn on from the server's state before the
        // click; afterwards the flag, the box and the server's receipt_is are all off.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return box.isChecked() && BaseApplication.basePreferences.getQdCheck();
            }
        });
        click(main, R.id.cb_receipt);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !BaseApplication.basePreferences.getQdCheck();
            }
        });
        assertFalse(box.isChecked());
        assertEquals(0, hotel("201").getInt("receipt_is"));
    }

    /** A pushed order opens the grab dialog with its countdown; OK grabs it and it shows on home; again, or ended, is refused. */
    @Test
    public void grabPushedOrder() throws Exception {
        MainNavigation2Activity main = hotelMain();
        View home = tab(main, Home2Fragment.class).getView();
        rows(home, 1);
        String id = newOrder(30);
        // Each row is an order id, the expected start of the dialog's time text and the toast
        // after OK. The same order twice: first grabbed, then refused as already grabbed; an order
        // with a 0-minute deadline shows as ended.
        String[][] pushes = {{id, "剩余时间：", "抢单成功，等待用户确认"}, {id, "剩余时间：", "您已抢过此单"},
                {newOrder(0), "本单已结束", "本单已结束"}};
        for (final String[] push : pushes) {
            // Sends the broadcast action that opens the grab dialog with the order's id, as a push
            // would.
            LocalBroadcastManager.getInstance(main).sendBroadcast(
                    new Intent("com.lc.ltoursj.MESSAGE_DIALOG_ACTION").putExtra("id", push[0]));
            waitUntil(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return ((TextView) dialog(QiangdanDialog.class).findViewById(R.id.tv_time)).getText().toString()
                            .startsWith(push[1]);
                }
            });
            Dialog dialog = dialog(QiangdanDialog.class);
            assertEquals("钟点房", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
            // as wide as the screen, like the check-in code dialog, not as its breakfast line
            assertEquals(main.getWindow().getDecorView().getWidth(), dialog.getWindow().getDecorView().getWidth());
            dialog.findViewById(R.id.tv_ok).performClick();
            assertFalse(dialog.isShowing());
            waitToast(push[2]);
        }
        // Home now holds the first order and the grabbed one.
        rows(home, 2);
        JSONArray grabs = state().getJSONArray("grabs");
        int mine = 0;
        // Counts the server's grabs of this order by hotel 201: one proves the second OK added
        // none.
        for (int i = 0; i < grabs.length(); i++) {
            JSONObject g = grabs.getJSONObject(i);
            if (g.getString("order_id").equals(id) && g.getInt("hotel_id") == 201) {
                mine++;
            }
        }
        assertEquals(1, mine);
    }

    /** The three status tabs with their rows, paging, and the search by order number. */
    @Test
    public void ordersByStatusAndNumber() throws Exception {
        MainNavigation2Activity main = hotelMain();
        click(main, R.id.nav_tjfa);
        View orders = tab(main, MyOrderFragment.class).getView();
        // The waiting tab starts with two rows, the first with its check-in button shown. Nine
        // paid orders make eleven, one past a page of ten.
        assertEquals(View.VISIBLE, cell(rows(orders, 2), 0, R.id.tv_qrdd).getVisibility());
        showsAllRoomLines(list(orders));
        for (int i = 0; i < 9; i++) {
            paidOrder();
        }
        tap(orders, R.id.tv_tab2);
        rows(orders, 1, R.id.tv_state, "订单已完成");
        tap(orders, R.id.tv_tab3);
        rows(orders, 1, R.id.tv_state, "订单已取消");
        tap(orders, R.id.tv_tab1);
        scrollToEnd(rows(orders, 10));
        RecyclerView list = rows(orders, 11);
        list.scrollBy(0, -100000);
        scrollToEnd(list);
        waitToast(string(R.string.to_alloaded));

        EditText search = (EditText) orders.findViewById(R.id.et_ss);
        // Searching by order number narrows the list to the one order whose title ends in it; an
        // unknown text leaves no rows.
        search.setText("00306");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(cell(rows(orders, 1), 0, R.id.tv_title).getText().toString().endsWith("00306"));
        search.setText("none");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        rows(orders, 0);
    }

    /** An empty code keeps the dialog; the right code checks the guest in; the same code again is refused. */
    @Test
    public void checkInWithCode() throws Exception {
        MainNavigation2Activity main = hotelMain();
        click(main, R.id.nav_tjfa);
        View orders = tab(main, MyOrderFragment.class).getView();
        for (String code : new String[]{"", "222656222", "222656222"}) {
            // Two rows wait before the right code is used and one after, so each later pass offers
            // the same code on the remaining order.
            cell(rows(orders, code.isEmpty() ? 2 : 1), 0, R.id.tv_qrdd).performClick();
            Dialog dialog = dialog(OrderRzmDialog.class);
            ((EditText) dialog.findViewById(R.id.et_rzm)).setText(code);
            dialog.findViewById(R.id.tv_ok).performClick();
            if (code.isEmpty()) {
                assertEquals(string(R.string.to_notnull), ShadowToast.getTextOfLatestToast());
                assertTrue(dialog.isShowing());
                ((EditText) dialog.findViewById(R.id.et_rzm)).setText(code = "222656222");
                dialog.findViewById(R.id.tv_ok).performClick();
                waitToast("核销成功");
            } else {
                // The consumed code does not fit the remaining order and is refused, and the
                // dialog closes.
                waitToast("入住码错误");
            }
            assertFalse(dialog.isShowing());
        }
        // Order 305, checked in, now has status 3 and joins the completed tab, which shows two
        // rows.
        assertEquals(3, state().getJSONObject("orders").getJSONObject("305").getInt("status"));
        tap(orders, R.id.tv_tab2);
        rows(orders, 2);
    }

    /** The notices, paged, on the messages tab and inside MsglistActivity. */
    @Test
    public void noticesArePaged() throws Exception {
        MainNavigation2Activity main = hotelMain();
        click(main, R.id.nav_my);
        View messages = tab(main, MsgFragment.class).getView();
        // Ten notices on the first page, thirteen after the end is reached. MsglistActivity shows
        // the same first page inside its fragment_container.
        RecyclerView list = rows(messages, 10);
        assertEquals("通知：", cell(list, 0, R.id.tv_title).getText().toString());
        scrollToEnd(list);
        rows(messages, 13).scrollBy(0, -100000);
        scrollToEnd(list);
        waitToast(string(R.string.to_alloaded));

        MsglistActivity msglist = start(MsglistActivity.class);
        rows(msglist.findViewById(R.id.fragment_container), 10);
    }

    /** Confirm logout: the hotel's push alias is removed, user "-1", every screen closed, the login screen. */
    @Test
    public void logout() throws Exception {
        MainNavigation2Activity main = hotelMain();
        assertEquals("hotel_201", JPushInterface.alias);
        click(main, R.id.nav_more);
        click(main, R.id.btn_logout);
        // Only the dialog's OK logs out, clearing the alias and stored user and finishing the main
        // screen before the login screen opens.
        dialog(ClearDialog.class).findViewById(R.id.tv_ok).performClick();
        assertNull(JPushInterface.alias);
        assertEquals("-1", BaseApplication.basePreferences.getUserId());
        assertTrue(main.isFinishing());
        next(main, LoginActivity.class);
    }
}
