/*
 * Covers the hotel wallet reached from the "me" tab: the balance screen and its four grid cells,
 * withdrawals with their amount and pay-password checks, bank card binding, pay password reset,
 * and the paged, date-filtered withdrawal history, fund flow and statistics. Tests add their own
 * rows through admin and hotelApi before opening a screen, then check both the screen and the
 * server's record through hotel(...). fromMe is shared with HotelSettingsTest.
 */
package com.lc.ltoursj.activity;

import android.app.Activity;
import android.widget.GridView;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.R;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The hotel wallet, its histories, statistics, bank card and pay password. */
public class HotelWalletTest extends AppCase {
    /**
     * A second hotel login, used by the test that credits hotel 202 from a checked-in order; it
     * starts with no pay password and no bank card.
     */
    static final String NEW_HOTEL = "13900000003";

    /** Logs the hotel in and opens a screen from a row of its "me" tab. */
    static <T extends Activity> T fromMe(String mobile, int row, Class<T> screen) throws Exception {
        MainNavigation2Activity main = next(login(mobile, false), MainNavigation2Activity.class);
        click(main, R.id.nav_more);
        click(main, row);
        return next(main, screen);
    }

    @Test
    public void walletShowsBalanceAndOpensItsScreens() throws Exception {
        MyAccount2Activity account = fromMe(HOTEL, R.id.rl_myacc, MyAccount2Activity.class);
        waitText(account, R.id.tv_money, "2918.00");
        // The grid has four cells, by index: 0 withdrawal, 1 fund flow, 2 statistics, 3 bank card,
        // the indexes every openCell call in this class relies on.
        assertEquals(4, ((GridView) account.findViewById(R.id.gv_home)).getAdapter().getCount());
        Tixian2Activity tixian = openCell(account, 0, Tixian2Activity.class);
        assertEquals("2918.00", text(tixian, R.id.tv_ye));
        assertEquals("提现金额转入绑定的银行卡，1-3个工作日到账。", text(tixian, R.id.tv_tip));
        assertEquals("2918.00", text(openCell(account, 1, ZjMxActivity.class), R.id.tv_ye));
        openCell(account, 2, IncomeStatistics2Activity.class);
        openCell(account, 3, BankcardActivity.class);
    }

    @Test
    public void withdrawalChecksTheAmountAndPaysOutWithThePayPassword() throws Exception {
        MyAccount2Activity account = fromMe(HOTEL, R.id.rl_myacc, MyAccount2Activity.class);
        waitText(account, R.id.tv_money, "2918.00");
        Tixian2Activity tixian = openCell(account, 0, Tixian2Activity.class);
        // Each refusal comes from one amount: empty is not-null, "0" is not-zero, and 2918.01 is
        // one cent over the 2918.00 balance.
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
        // Only after a wrong pay password is the withdrawal submitted again before the right one.
        // Paying 18 from 2918.00 leaves 2900.00 on screen and in the record.
        pay("12345");
        waitToast(string(R.string.to_zfpwdnull));
        pay("7");
        waitToast("支付密码错误");
        click(tixian, R.id.btn_ok);
        pay("123456");
        next(tixian, TixianResultActivity.class);
        waitText(account, R.id.tv_money, "2900.00");
        assertEquals("2900.00", hotel("201").getString("money"));
    }

    @Test
    public void newHotelSetsItsPayPasswordAndCardOnItsFirstWithdrawal() throws Exception {
        // Builds hotel 202's first income through the whole order flow: grab, book, pay (which
        // yields the check-in code), then check in. One room for one day at 100.00 gives the
        // 100.00 balance awaited below.
        JSONObject order = admin("POST", "/__admin/order", "order_room=[{\"room_type\":\"标准间\",\"number\":1,"
                + "\"day\":1,\"price\":\"100.00\"}]").getJSONObject("data");
        hotelApi("hotel/grab_sheet", "hotel_id=202&hotel_order_id=" + order.getInt("id"));
        admin("POST", "/__admin/book", "hotel_id=202&order_id=" + order.getInt("id"));
        String code = admin("POST", "/__admin/pay", "order_id=" + order.getInt("id"))
                .getJSONObject("data").getString("checkin_code");
        hotelApi("hotel/check_in", "hotel_id=202&code=" + code);

        MyAccount2Activity account = fromMe(NEW_HOTEL, R.id.rl_myacc, MyAccount2Activity.class);
        waitText(account, R.id.tv_money, "100.00");
        Tixian2Activity tixian = openCell(account, 0, Tixian2Activity.class);
        type(tixian, R.id.et_money, "60");
        click(tixian, R.id.btn_ok);
        // The hotel has no pay password yet, so the first submit offers a dialog whose OK opens
        // ZfPwdActivity. The code is read back with sms for the "hotel_pay" purpose.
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
        pay("246810");
        // With the pay password set, the next obstacle is the missing card, again behind a dialog;
        // the card form starts with an empty name.
        BankcardActivity bankcard = dialogOk(tixian, "您还未绑定银行卡，请先绑定", BankcardActivity.class);
        assertEquals("", text(bankcard, R.id.et_name));
        type(bankcard, R.id.et_name, "赵六");
        type(bankcard, R.id.et_bankacc, "6225880000000099");
        type(bankcard, R.id.et_khh, "杭州江城支行");
        click(bankcard, R.id.btn_ok);
        // Saving without a bank chosen is refused with the hint toast; pick(4) then takes the
        // fifth entry of the bank list.
        waitToast(string(R.string.hint_selbank));
        openList(bankcard, R.id.ll_selbank);
        pick(4);
        click(bankcard, R.id.btn_ok);
        waitToast("银行卡保存成功");
        assertTrue(bankcard.isFinishing());
        assertEquals("招商银行", hotel("202").getJSONObject("card").getString("bank_name"));

        click(tixian, R.id.btn_ok);
        pay("246810");
        next(tixian, TixianResultActivity.class);
        // 100.00 minus the 60 withdrawn leaves 40.00.
        waitText(account, R.id.tv_money, "40.00");
    }

    @Test
    public void bankCardLoadsAndSavesTheHotelsCard() throws Exception {
        BankcardActivity bankcard = openCell(fromMe(HOTEL, R.id.rl_myacc, MyAccount2Activity.class), 3,
                BankcardActivity.class);
        waitText(bankcard, R.id.bankname, "中国工商银行");
        assertEquals("李四", text(bankcard, R.id.et_name));
        assertEquals("6222020000000012345", text(bankcard, R.id.et_bankacc));
        // The opening bank must not be empty, and the eight-digit number is refused while a
        // nineteen-digit one is accepted. The bank name is untouched, so the saved card keeps the
        // loaded one.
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
        // A mismatched second password, then a phone refused by the phone check, are each turned
        // back before the right values save.
        type(zfPwd, R.id.et_name, "12000000002");
        click(zfPwd, R.id.btn_next);
        waitToast(string(R.string.to_phoneillegal));
        type(zfPwd, R.id.et_name, HOTEL);
        click(zfPwd, R.id.btn_next);
        waitToast("交易密码设置成功");
        // The reset is proved outside the app: a cash request with the new pay password returns
        // code 200.
        assertEquals(200, hotelApi("hotel_user/hotel_cash", "hotel_id=201&money=1&paypassword=135790").getInt("code"));
    }

    @Test
    public void withdrawalHistoryPagesAndFiltersByDate() throws Exception {
        // Ten withdrawals of 1 to 10 fill the first page of ten rows and push the older 300.00
        // withdrawal onto the second page.
        for (int i = 1; i <= 10; i++) {
            hotelApi("hotel_user/hotel_cash", "hotel_id=201&paypassword=123456&money=" + i);
        }
        Tixian2Activity tixian = openCell(fromMe(HOTEL, R.id.rl_myacc, MyAccount2Activity.class), 0,
                Tixian2Activity.class);
        click(tixian, R.id.tv_title_right);
        final Tixianmx2Activity history = next(tixian, Tixianmx2Activity.class);
        waitRows(list(history), 10);
        // A scroll to the end with the network off loads nothing, so only the following online
        // scroll brings the eleventh row.
        scrollToEndOffline(list(history));
        scrollToEnd(list(history));
        waitRows(list(history), 11);
        assertEquals("提现300.00", texts(list(history), R.id.tv_title).get(10));
        scrollToEnd(list(history));
        waitToast(string(R.string.to_alloaded));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -4);
        // An end date four days back keeps only the 300.00 withdrawal. A start of three days back
        // is then after that end and refused.
        pickDate(history, R.id.ll_to, day);
        waitTexts(list(history), R.id.tv_title, "提现300.00");
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(history, R.id.ll_from, day);
        waitToast(string(R.string.to_tofromtime));
        day.add(Calendar.DAY_OF_MONTH, -2);
        // Were the refused start kept, this end five days back would be refused too. Instead the
        // range holds no withdrawal, and the list empties with the empty toast.
        pickDate(history, R.id.ll_to, day);
        waitToast(string(R.string.to_empty));
        assertEquals(0, rows(list(history)));
    }

    @Test
    public void fundFlowPagesAndFiltersByDate() throws Exception {
        for (int i = 1; i <= 10; i++) {
            hotelApi("hotel_user/hotel_cash", "hotel_id=201&paypassword=123456&money=" + i);
        }
        final ZjMxActivity flow = openCell(fromMe(HOTEL, R.id.rl_myacc, MyAccount2Activity.class), 1,
                ZjMxActivity.class);
        waitRows(list(flow), 10);
        // Newest first: the first row is the withdrawal of 10. The second page adds +218.00 and
        // -300.00, 12 rows in all.
        assertEquals("-10.00", texts(list(flow), R.id.tv_desc).get(0));
        scrollToEnd(list(flow));
        waitRows(list(flow), 12);
        assertEquals(Arrays.asList("+218.00", "-300.00"), texts(list(flow), R.id.tv_desc).subList(10, 12));
        scrollToEnd(list(flow));
        waitToast(string(R.string.to_alloaded));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        // An end three days back leaves one row, a withdrawal. A start two days back is after it
        // and refused, and the list keeps that row.
        pickDate(flow, R.id.ll_to, day);
        waitTexts(list(flow), R.id.tv_title, "提现");
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(flow, R.id.ll_from, day);
        waitToast(string(R.string.to_tofromtime));
        assertEquals(1, rows(list(flow)));
    }

    @Test
    public void statisticsShowTheDayWeekAndMonthPicked() throws Exception {
        final IncomeStatistics2Activity stats = openCell(fromMe(HOTEL, R.id.rl_myacc, MyAccount2Activity.class), 2,
                IncomeStatistics2Activity.class);
        // The six tiles follow the title order asserted next; today shows 3, 2, 0, 0, 0.00, 0.00,
        // and two days back shows 1, 1, 1, 0, 218.00, 0.00.
        waitTexts(list(stats), R.id.tv_desc, "3", "2", "0", "0", "0.00", "0.00");
        assertEquals(Arrays.asList("抢单", "被预定", "到店入住", "取消订单", "现金收入", "提现"), texts(list(stats), R.id.tv_title));
        Calendar day = Calendar.getInstance();
        int thisYear = day.get(Calendar.YEAR);
        day.add(Calendar.DAY_OF_MONTH, -2);
        pickDate(stats, R.id.ll_date, day);
        waitTexts(list(stats), R.id.tv_desc, "1", "1", "1", "0", "218.00", "0.00");
        assertEquals(day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月"
                + day.get(Calendar.DAY_OF_MONTH) + "日", text(stats, R.id.tv_date));

        // the seeded withdrawal of 300.00 was four days ago: the week and the month around it
        day.add(Calendar.DAY_OF_MONTH, -2);
        // Counts the Mondays from the 2nd up to the day, which gives the 0-based index of the
        // day's week when weeks start on Monday and the first week holds the 1st. Example: the 1st
        // a Wednesday and the day the 6th, a Monday, gives week 1, the second week.
        int week = 0;
        Calendar monday = (Calendar) day.clone();
        for (int date = 2; date <= day.get(Calendar.DAY_OF_MONTH); date++) {
            monday.set(Calendar.DAY_OF_MONTH, date);
            week += monday.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? 1 : 0;
        }
        click(stats, R.id.tv_tab2);
        click(stats, R.id.ll_date);
        // The year column is picked by position with the current year at index 2, so a day in last
        // year gives 1. The month is 0-based and the week is the index counted above.
        pick(2 - thisYear + day.get(Calendar.YEAR), day.get(Calendar.MONTH), week);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                List<String> tiles = texts(list(stats), R.id.tv_desc);
                // Only the withdrawal tile is checked, as 300.00, since the other tiles of the
                // week or month can hold more than that one day.
                return tiles.size() == 6 && tiles.get(5).equals("300.00");
            }
        });
        assertTrue(text(stats, R.id.tv_date).startsWith(day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月第"));
        click(stats, R.id.tv_tab1);
        // The day tab keeps its own pick from two days back, not the day now used for the week and
        // month.
        waitTexts(list(stats), R.id.tv_desc, "1", "1", "1", "0", "218.00", "0.00");
        click(stats, R.id.tv_tab3);
        click(stats, R.id.ll_date);
        // Unlike the week picker, the month picker takes the year itself and a 1-based month.
        pick(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                List<String> tiles = texts(list(stats), R.id.tv_desc);
                return tiles.size() == 6 && tiles.get(5).equals("300.00");
            }
        });
        assertEquals(day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月", text(stats, R.id.tv_date));
    }
}
