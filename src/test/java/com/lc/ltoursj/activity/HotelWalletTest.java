package com.lc.ltoursj.activity;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.R;
import com.lc.ltoursj.dialog.BdBankcardDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J20, J21, J23–J27: the hotel wallet, its histories, statistics, bank card and pay password. */
public class HotelWalletTest extends AppCase {
    static final String NEW_HOTEL = "13900000003";

    /** Logs the hotel in and opens a screen from a row of its "me" tab. */
    static <T extends Activity> T fromMe(String mobile, int row, Class<T> screen) throws Exception {
        MainNavigation2Activity main = next(login(mobile, false), MainNavigation2Activity.class);
        click(main, R.id.nav_more);
        click(main, row);
        return next(main, screen);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void waitText(final Activity activity, final int id, final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(text(activity, id));
            }
        });
    }

    static <T extends Activity> T cell(Activity account, int position, Class<T> screen) throws Exception {
        ((GridView) account.findViewById(R.id.gv_home)).performItemClick(null, position, position);
        return next(account, screen);
    }

    /** The texts of one view of each row of the list. */
    @SuppressWarnings("unchecked")
    static List<String> rows(Activity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.xrv_main);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    static void waitRows(final Activity activity, final int id, final String... texts) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return rows(activity, id).equals(Arrays.asList(texts));
            }
        });
    }

    static void scrollToEnd(Activity activity) {
        ((RecyclerView) activity.findViewById(R.id.xrv_main)).scrollBy(0, 100000);
        ShadowLooper.idleMainLooper();
    }

    static int listSize(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.xrv_main)).getAdapter().getItemCount();
    }

    /** Types on the pay password keypad (positions 0–8 are 1–9, 10 is 0, 11 enter). */
    static void keypad(String keys) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing();
            }
        });
        GridView keyboard = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gv_keyboard);
        for (char key : keys.toCharArray()) {
            int position = key == 'E' ? 11 : key == '0' ? 10 : key - '1';
            keyboard.performItemClick(null, position, position);
        }
        ShadowLooper.idleMainLooper();
    }

    static JSONObject hotel(String id) throws Exception {
        return admin("GET", "/__admin/state", "").getJSONObject("data").getJSONObject("hotels").getJSONObject(id);
    }

    static JSONObject hotelApi(String path, String form) throws Exception {
        return admin("POST", "/index.php/interfaces/" + path, form);
    }

    /** Taps the dialog's OK button and returns the screen it opens. */
    static <T extends Activity> T dialogOk(Activity from, String title, Class<T> screen) throws Exception {
        Dialog dialog = dialog(BdBankcardDialog.class);
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        return next(from, screen);
    }

    @Test
    public void walletShowsBalanceAndOpensItsScreens() throws Exception {
        MyAccount2Activity account = fromMe(HOTEL, R.id.rl_myacc, MyAccount2Activity.class);
        waitText(account, R.id.tv_money, "2918.00");
        assertEquals(4, ((GridView) account.findViewById(R.id.gv_home)).getAdapter().getCount());
        Tixian2Activity tixian = cell(account, 0, Tixian2Activity.class);
        assertEquals("2918.00", text(tixian, R.id.tv_ye));
        assertEquals("提现金额转入绑定的银行卡，1-3个工作日到账。", text(tixian, R.id.tv_tip));
        assertEquals("2918.00", text(cell(account, 1, ZjMxActivity.class), R.id.tv_ye));
        cell(account, 2, IncomeStatistics2Activity.class);
        cell(account, 3, BankcardActivity.class);
    }

    @Test
    public void withdrawalChecksTheAmountAndPaysOutWithThePayPassword() throws Exception {
        MyAccount2Activity account = fromMe(HOTEL, R.id.rl_myacc, MyAccount2Activity.class);
        waitText(account, R.id.tv_money, "2918.00");
        Tixian2Activity tixian = cell(account, 0, Tixian2Activity.class);
        click(tixian, R.id.btn_ok);
        waitToast(string(R.string.to_notnull));
        type(tixian, R.id.et_money, "0");
        click(tixian, R.id.btn_ok);
        waitToast(string(R.string.to_notzero));
        type(tixian, R.id.et_money, "2918.01");
        click(tixian, R.id.btn_ok);
        waitToast(string(R.string.to_rye));
        type(tixian, R.id.et_money, "18");
        click(tixian, R.id.btn_ok);
        keypad("12345E");
        waitToast(string(R.string.to_zfpwdnull));
        keypad("7E");
        waitToast("支付密码错误");
        click(tixian, R.id.btn_ok);
        keypad("123456E");
        next(tixian, TixianResultActivity.class);
        waitText(account, R.id.tv_money, "2900.00");
        assertEquals("2900.00", hotel("201").getString("money"));
    }

    @Test
    public void newHotelSetsItsPayPasswordAndCardOnItsFirstWithdrawal() throws Exception {
        JSONObject order = admin("POST", "/__admin/order", "order_room=[{\"room_type\":\"标准间\",\"number\":1,"
                + "\"day\":1,\"price\":\"100.00\"}]").getJSONObject("data");
        hotelApi("hotel/grab_sheet", "hotel_id=202&hotel_order_id=" + order.getInt("id"));
        admin("POST", "/__admin/book", "hotel_id=202&order_id=" + order.getInt("id"));
        String code = admin("POST", "/__admin/pay", "order_id=" + order.getInt("id"))
                .getJSONObject("data").getString("checkin_code");
        hotelApi("hotel/check_in", "hotel_id=202&code=" + code);

        MyAccount2Activity account = fromMe(NEW_HOTEL, R.id.rl_myacc, MyAccount2Activity.class);
        waitText(account, R.id.tv_money, "100.00");
        Tixian2Activity tixian = cell(account, 0, Tixian2Activity.class);
        type(tixian, R.id.et_money, "60");
        click(tixian, R.id.btn_ok);
        ZfPwdActivity zfPwd = dialogOk(tixian, string(R.string.dgzfpwd), ZfPwdActivity.class);
        type(zfPwd, R.id.et_name, NEW_HOTEL);
        click(zfPwd, R.id.tv_vcode);
        waitToast("验证码已发送");
        type(zfPwd, R.id.et_vcode, sms(NEW_HOTEL, "hotel_pay"));
        type(zfPwd, R.id.et_pwd0, "246810");
        type(zfPwd, R.id.et_pwd2, "246810");
        click(zfPwd, R.id.btn_next);
        waitToast("交易密码设置成功");
        assertTrue(zfPwd.isFinishing());

        click(tixian, R.id.btn_ok);
        keypad("246810E");
        BankcardActivity bankcard = dialogOk(tixian, "您还未绑定银行卡，请先绑定", BankcardActivity.class);
        assertEquals("", text(bankcard, R.id.et_name));
        type(bankcard, R.id.et_name, "赵六");
        type(bankcard, R.id.et_bankacc, "6225880000000099");
        type(bankcard, R.id.et_khh, "杭州江城支行");
        click(bankcard, R.id.btn_ok);
        waitToast(string(R.string.hint_selbank));
        openList(bankcard, R.id.ll_selbank);
        pick(4);
        click(bankcard, R.id.btn_ok);
        waitToast("银行卡保存成功");
        assertTrue(bankcard.isFinishing());
        assertEquals("招商银行", hotel("202").getJSONObject("card").getString("bank_name"));

        click(tixian, R.id.btn_ok);
        keypad("246810E");
        next(tixian, TixianResultActivity.class);
        waitText(account, R.id.tv_money, "40.00");
    }

    @Test
    public void bankCardLoadsAndSavesTheHotelsCard() throws Exception {
        BankcardActivity bankcard = cell(fromMe(HOTEL, R.id.rl_myacc, MyAccount2Activity.class), 3,
                BankcardActivity.class);
        waitText(bankcard, R.id.bankname, "中国工商银行");
        assertEquals("李四", text(bankcard, R.id.et_name));
        assertEquals("6222020000000012345", text(bankcard, R.id.et_bankacc));
        type(bankcard, R.id.et_khh, "");
        click(bankcard, R.id.btn_ok);
        waitToast(string(R.string.to_notnull));
        type(bankcard, R.id.et_khh, "杭州西湖支行");
        type(bankcard, R.id.et_bankacc, "62220200");
        click(bankcard, R.id.btn_ok);
        waitToast("银行卡号不正确");
        type(bankcard, R.id.et_bankacc, "6222020000000054321");
        click(bankcard, R.id.btn_ok);
        waitToast("银行卡保存成功");
        JSONObject card = hotel("201").getJSONObject("card");
        assertEquals("6222020000000054321", card.getString("bank_number"));
        assertEquals("杭州西湖支行", card.getString("opening_bank"));
        assertEquals("中国工商银行", card.getString("bank_name"));
    }

    @Test
    public void payPasswordIsResetFromTheMeTab() throws Exception {
        ZfPwdActivity zfPwd = fromMe(HOTEL, R.id.rl_zfpwd, ZfPwdActivity.class);
        assertTrue(zfPwd.findViewById(R.id.et_name).isEnabled());
        type(zfPwd, R.id.et_name, HOTEL);
        click(zfPwd, R.id.tv_vcode);
        waitToast("验证码已发送");
        type(zfPwd, R.id.et_vcode, sms(HOTEL, "hotel_pay"));
        type(zfPwd, R.id.et_pwd0, "135790");
        type(zfPwd, R.id.et_pwd2, "135791");
        click(zfPwd, R.id.btn_next);
        waitToast(string(R.string.to_notequal));
        type(zfPwd, R.id.et_pwd2, "135790");
        type(zfPwd, R.id.et_name, "12000000002");
        click(zfPwd, R.id.btn_next);
        waitToast(string(R.string.to_phoneillegal));
        type(zfPwd, R.id.et_name, HOTEL);
        click(zfPwd, R.id.btn_next);
        waitToast("交易密码设置成功");
        assertEquals(200, hotelApi("hotel_user/hotel_cash", "hotel_id=201&money=1&paypassword=135790").getInt("code"));
    }

    @Test
    public void withdrawalHistoryPagesAndFiltersByDate() throws Exception {
        for (int i = 1; i <= 10; i++) {
            hotelApi("hotel_user/hotel_cash", "hotel_id=201&paypassword=123456&money=" + i);
        }
        Tixian2Activity tixian = cell(fromMe(HOTEL, R.id.rl_myacc, MyAccount2Activity.class), 0,
                Tixian2Activity.class);
        click(tixian, R.id.tv_title_right);
        final Tixianmx2Activity history = next(tixian, Tixianmx2Activity.class);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return listSize(history) == 10;
            }
        });
        scrollToEnd(history);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return listSize(history) == 11;
            }
        });
        assertEquals("提现300.00", rows(history, R.id.tv_title).get(10));
        scrollToEnd(history);
        waitToast(string(R.string.to_alloaded));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -4);
        click(history, R.id.ll_to);
        pick(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        waitRows(history, R.id.tv_title, "提现300.00");
        day.add(Calendar.DAY_OF_MONTH, 1);
        click(history, R.id.ll_from);
        pick(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        waitToast(string(R.string.to_tofromtime));
        day.add(Calendar.DAY_OF_MONTH, -2);
        click(history, R.id.ll_to);
        pick(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        waitToast(string(R.string.to_empty));
        assertEquals(0, listSize(history));
    }

    @Test
    public void fundFlowPagesAndFiltersByDate() throws Exception {
        for (int i = 1; i <= 10; i++) {
            hotelApi("hotel_user/hotel_cash", "hotel_id=201&paypassword=123456&money=" + i);
        }
        final ZjMxActivity flow = cell(fromMe(HOTEL, R.id.rl_myacc, MyAccount2Activity.class), 1,
                ZjMxActivity.class);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return listSize(flow) == 10;
            }
        });
        assertEquals("-10.00", rows(flow, R.id.tv_desc).get(0));
        scrollToEnd(flow);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return listSize(flow) == 12;
            }
        });
        assertEquals(Arrays.asList("+218.00", "-300.00"), rows(flow, R.id.tv_desc).subList(10, 12));
        scrollToEnd(flow);
        waitToast(string(R.string.to_alloaded));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        click(flow, R.id.ll_to);
        pick(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        waitRows(flow, R.id.tv_title, "提现");
        day.add(Calendar.DAY_OF_MONTH, 1);
        click(flow, R.id.ll_from);
        pick(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        waitToast(string(R.string.to_tofromtime));
        assertEquals(1, listSize(flow));
    }

    @Test
    public void statisticsShowTheDayWeekAndMonthPicked() throws Exception {
        final IncomeStatistics2Activity stats = cell(fromMe(HOTEL, R.id.rl_myacc, MyAccount2Activity.class), 2,
                IncomeStatistics2Activity.class);
        waitRows(stats, R.id.tv_desc, "3", "2", "0", "0", "0.00", "0.00");
        assertEquals(Arrays.asList("抢单", "被预定", "到店入住", "取消订单", "现金收入", "提现"), rows(stats, R.id.tv_title));
        Calendar day = Calendar.getInstance();
        int thisYear = day.get(Calendar.YEAR);
        day.add(Calendar.DAY_OF_MONTH, -2);
        click(stats, R.id.ll_date);
        pick(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        waitRows(stats, R.id.tv_desc, "1", "1", "1", "0", "218.00", "0.00");
        assertEquals(day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月"
                + day.get(Calendar.DAY_OF_MONTH) + "日", text(stats, R.id.tv_date));

        // the seeded withdrawal of 300.00 was four days ago: the week and the month around it
        day.add(Calendar.DAY_OF_MONTH, -2);
        int week = 0;
        Calendar monday = (Calendar) day.clone();
        for (int date = 2; date <= day.get(Calendar.DAY_OF_MONTH); date++) {
            monday.set(Calendar.DAY_OF_MONTH, date);
            week += monday.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? 1 : 0;
        }
        click(stats, R.id.tv_tab2);
        click(stats, R.id.ll_date);
        pick(2 - thisYear + day.get(Calendar.YEAR), day.get(Calendar.MONTH), week);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                List<String> tiles = rows(stats, R.id.tv_desc);
                return tiles.size() == 6 && tiles.get(5).equals("300.00");
            }
        });
        assertTrue(text(stats, R.id.tv_date).startsWith(day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月第"));
        click(stats, R.id.tv_tab1);
        waitRows(stats, R.id.tv_desc, "1", "1", "1", "0", "218.00", "0.00");
        click(stats, R.id.tv_tab3);
        click(stats, R.id.ll_date);
        pick(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                List<String> tiles = rows(stats, R.id.tv_desc);
                return tiles.size() == 6 && tiles.get(5).equals("300.00");
            }
        });
        assertEquals(day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月", text(stats, R.id.tv_date));
    }
}
