/*
 * Opens the history screen from the wallet's cash or jinmi cell and checks its paged rows and date
 * filter. The cash test adds ten withdrawals of 1 through the API. The first page shows those ten,
 * the second adds two more rows, and then the all-loaded toast shows. A from date after today
 * toasts an error. An end date three days back leaves only the 500.00 withdrawal.
 */
package com.lc.ltoursj.activity;

import android.support.v7.widget.RecyclerView;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** The histories of cash withdrawals (type 0) and jinmi redemptions (type 1). */
public class TixianmxActivityTest extends AppCase {

    @Test
    public void withdrawalsPageAndNarrowToTheDates() throws Exception {
        // Ten fresh withdrawals fill the first page exactly, so the earlier rows move to the
        // second page.
        for (int i = 0; i < 10; i++) {
            admin("POST", "/merchant_api/my/rmbWithdraw", "merchant_id=101&rmb=1&pay_password=123456");
        }
        TixianActivity tixian = openCell(wallet(MERCHANT, "101"), 0, TixianActivity.class);
        click(tixian, R.id.tv_title_right);
        TixianmxActivity history = next(tixian, TixianmxActivity.class);
        RecyclerView list = list(history);
        waitRows(list, 10);
        assertEquals("提现1.00", text(row(list, 0), R.id.tv_title));
        scrollToEnd(list);
        waitRows(list, 12);
        assertEquals("提现500.00", text(row(list, 11), R.id.tv_title));
        // Clearing the toasts lets the wait see only the all-loaded toast from this scroll.
        ShadowToast.reset();
        scrollToEnd(list);
        waitToast(string(R.string.to_alloaded));

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(history, R.id.ll_from, day);
        waitToast(string(R.string.to_tofromtime));
        // day goes from tomorrow back four days to three days ago for the end date.
        day.add(Calendar.DAY_OF_MONTH, -4);
        pickDate(history, R.id.ll_to, day);
        waitRows(list, 1);
        assertEquals("提现500.00", text(row(list, 0), R.id.tv_title));
        // the seeded balance of 5000.00 with the cash paid in before it (99 + 150 + 66 + 240), less the 500
        assertEquals("5055.00", text(row(list, 0), R.id.tv_price));
    }

    @Test
    public void redemptionsShowJinmiAndCash() throws Exception {
        TixianActivity tixian = openCell(wallet(MERCHANT, "101"), 1, TixianActivity.class);
        click(tixian, R.id.tv_title_right);
        TixianmxActivity history = next(tixian, TixianmxActivity.class);
        RecyclerView list = list(history);
        waitRows(list, 1);
        assertEquals("核销1000.00金米", text(row(list, 0), R.id.tv_title));
        assertEquals("金米：1000.00", text(row(list, 0), R.id.tv_jm));
        assertEquals("现金：100.00", text(row(list, 0), R.id.tv_cash));
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -3);
        // An end date three days back excludes the single redemption, toasts to_empty and leaves
        // no rows.
        pickDate(history, R.id.ll_to, day);
        waitToast(string(R.string.to_empty));
        assertEquals(0, rows(list));
    }
}
