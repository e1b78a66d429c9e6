/*
 * Checks the fund-flow list for cash and for jinmi. Withdrawals are first made through the admin
 * API, so the newest rows and the balance after each are known before the screen opens, and cell 2
 * or 3 of the wallet picks the list.
 */
package com.lc.ltoursj.activity;

import android.support.v7.widget.RecyclerView;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.R;

import org.junit.Test;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The fund flows of cash (type 0) and jinmi (type 1), each row with the balance after it. */
public class ZjjmMxActivityTest extends AppCase {

    @Test
    public void cashFlowsPageAndNarrowToTheDates() throws Exception {
        for (int i = 0; i < 10; i++) {
            // Ten withdrawals of 1 each, so the newest rows are all known: title, an amount of
            // -1.00, and a balance falling by 1 per row.
            admin("POST", "/merchant_api/my/rmbWithdraw", "merchant_id=101&rmb=1&pay_password=123456");
        }
        String rmb = merchant("101").getString("rmb");
        ZjjmMxActivity flows = openCell(wallet(MERCHANT, "101"), 2, ZjjmMxActivity.class);
        assertEquals(rmb, text(flows, R.id.tv_ye));
        RecyclerView list = list(flows);
        waitRows(list, 10);
        assertEquals("提现", text(row(list, 0), R.id.tv_title));
        assertEquals("-1.00", text(row(list, 0), R.id.tv_desc));
        assertEquals(string(R.string.bdxjye, rmb), text(row(list, 0), R.id.tv_ye));
        // Rows run newest first, so the row below the latest shows the balance before it: rmb + 1,
        // e.g. 50.00 above a current balance of 49.00.
        assertEquals(string(R.string.bdxjye, new BigDecimal(rmb).add(BigDecimal.ONE)), text(row(list, 1), R.id.tv_ye));
        scrollToEndOffline(list);
        // Only after the second scroll to the end does the list grow to a second page, 20 rows in
        // all.
        scrollToEnd(list);
        waitRows(list, 20);

        // a start after the end is refused, and the end picked next is checked against the start kept
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        pickDate(flows, R.id.ll_from, day);
        waitToast(string(R.string.to_tofromtime));
        // Tomorrow minus four days is three days ago, which is picked as the end date.
        day.add(Calendar.DAY_OF_MONTH, -4);
        pickDate(flows, R.id.ll_to, day);
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        // Dates compare as text, so any time on the end day, e.g. end + " 10:00", sorts below end
        // + " 99"; the top row must therefore fall on or before that day.
        waitUntil(() -> rows(list) > 0 && text(row(list, 0), R.id.tv_date).compareTo(end + " 99") < 0);
    }

    @Test
    public void jinmiFlowsShowTheRedemptionAndTheBalances() throws Exception {
        admin("POST", "/merchant_api/my/jinmiWithdraw", "merchant_id=101&jinmi=100&pay_password=123456");
        String jinmi = merchant("101").getString("jinmi");
        ZjjmMxActivity flows = openCell(wallet(MERCHANT, "101"), 3, ZjjmMxActivity.class);
        assertEquals(jinmi, text(flows, R.id.tv_ye));
        RecyclerView list = list(flows);
        waitUntil(() -> rows(list) > 1);
        assertEquals("-100.00", text(row(list, 0), R.id.tv_desc));
        assertEquals(string(R.string.bdjmye, jinmi), text(row(list, 0), R.id.tv_ye));
        // Jinmi rows use their own balance text, and the older row shows the current balance plus
        // the 100 redeemed.
        assertEquals(string(R.string.bdjmye, new BigDecimal(jinmi).add(new BigDecimal(100))), text(row(list, 1), R.id.tv_ye));
        assertTrue(text(row(list, 1), R.id.tv_desc).matches("[+-]\\d+\\.\\d\\d"));
    }
}
