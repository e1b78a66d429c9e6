/*
 * Checks the merchant's statistics screen, nine tiles for a chosen day, week or month, against
 * what the server reports for the same range. tiles asks the server the same endpoint through
 * admin, builds the expected strings in KEYS order and waits for the tiles to match. The week and
 * month cases work out their date bounds with Calendar the way the screen is expected to.
 */
package com.lc.ltoursj.activity;

import android.support.v7.widget.RecyclerView;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.R;

import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The nine statistics tiles for a day, a week and a month, each chosen with its picker. */
public class IncomeStatisticsActivityTest extends AppCase {
    /**
     * The order of these reply keys is the tile order, row 0 to row 8; tiles compares them
     * position by position.
     */
    private static final String[] KEYS = {"people", "rmb", "jinmi", "jinmi_order_count", "order_jinmi",
            "jinmi_average_price", "rmb_order_count", "order_rmb", "rmb_average_price"};

    @Test
    public void tilesFollowTheChosenDayWeekAndMonth() throws Exception {
        // Cell 5 of the merchant wallet opens the statistics screen.
        IncomeStatisticsActivity stats = openCell(wallet(MERCHANT, "101"), 5, IncomeStatisticsActivity.class);
        RecyclerView list = list(stats);
        Calendar day = Calendar.getInstance();
        tiles(list, "dayEarnStatistics", "day=" + date(day));

        day.add(Calendar.DAY_OF_MONTH, -2);
        pickDate(stats, R.id.ll_date, day);
        tiles(list, "dayEarnStatistics", "day=" + date(day));
        // The second tile, "rmb", shows 200.00 for the day two days back.
        assertEquals("200.00", text(row(list, 1), R.id.tv_desc));

        Calendar monday = Calendar.getInstance();
        // Steps back to this week's Monday: (DAY_OF_WEEK + 5) % 7 is the number of days since
        // Monday, e.g. Sunday (1) gives 6 and Monday (2) gives 0. The week tab starts on the
        // current week, Monday to Sunday.
        monday.add(Calendar.DAY_OF_MONTH, -((monday.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        Calendar sunday = (Calendar) monday.clone();
        sunday.add(Calendar.DAY_OF_MONTH, 6);
        click(stats, R.id.tv_tab2);
        tiles(list, "weekEarnStatistics", "begin_time=" + date(monday) + "&end_time=" + date(sunday));
        // the week's number is the one the week picker gives it: its first week holds the 1st
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // (first.get(DAY_OF_WEEK) + 5) % 7 is how far the 1st lies after a Monday. Example: the
        // 1st a Wednesday gives 2; on the 5th, (5 + 2 - 1) / 7 + 1 = 1, and on the 6th, a Monday,
        // it gives 2.
        int week = (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) + (first.get(Calendar.DAY_OF_WEEK) + 5) % 7 - 1) / 7 + 1;
        assertTrue(text(stats, R.id.tv_date).contains("月第" + week + "周"));

        Calendar firstSunday = (Calendar) first.clone();
        // Moves to the month's first Sunday: a Wednesday 1st (4) adds 4 days to reach the 5th, and
        // a Sunday 1st (1) adds 0.
        firstSunday.add(Calendar.DAY_OF_MONTH, (8 - first.get(Calendar.DAY_OF_WEEK)) % 7);
        click(stats, R.id.ll_date);
        // Year at index 2, the current year; this month's 0-based index; week 0. That week runs
        // from the 1st, not from the Monday before it, to the first Sunday.
        pick(2, first.get(Calendar.MONTH), 0);
        tiles(list, "weekEarnStatistics", "begin_time=" + date(first) + "&end_time=" + date(firstSunday));

        Calendar last = Calendar.getInstance();
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        click(stats, R.id.tv_tab3);
        // The month tab also uses the weekEarnStatistics endpoint, with the month's first and last
        // days as bounds.
        tiles(list, "weekEarnStatistics", "begin_time=" + date(first) + "&end_time=" + date(last));

        // Last month, from its 1st to its last day; getActualMaximum gives 28 to 31 as that month
        // has.
        first.add(Calendar.MONTH, -1);
        last = (Calendar) first.clone();
        last.set(Calendar.DAY_OF_MONTH, last.getActualMaximum(Calendar.DAY_OF_MONTH));
        click(stats, R.id.ll_date);
        pick(first.get(Calendar.YEAR), first.get(Calendar.MONTH) + 1);
        tiles(list, "weekEarnStatistics", "begin_time=" + date(first) + "&end_time=" + date(last));
    }

    private static String date(Calendar day) {
        // Formats as yyyy-MM-dd, the form the server's day and time fields take here.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    /** Waits until the tiles show what the server reports for this request. */
    private static void tiles(RecyclerView list, String path, String form) throws Exception {
        JSONObject reply = admin("POST", "/merchant_api/my/" + path, "merchant_id=101&" + form);
        String[] expected = new String[KEYS.length];
        for (int i = 0; i < KEYS.length; i++) {
            expected[i] = reply.getString(KEYS[i]);
        }
        waitTexts(list, R.id.tv_desc, expected);
    }
}
