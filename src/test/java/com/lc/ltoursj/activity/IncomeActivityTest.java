/*
 * Checks the income list that the merchant home screen's figures open, in its today form and its
 * all-time form. open clicks a figure on the HomeFragment of the merchant main screen and returns
 * the IncomeActivity that follows. The tests check the cash and jinmi totals, rows, tabs, paging
 * of ten rows, and the date range.
 */
package com.lc.ltoursj.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.R;
import com.lc.ltoursj.fragment.HomeFragment;

import org.junit.Test;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

/** The income lists the home figures open (type 0 today, 2 all time with a date range). */
public class IncomeActivityTest extends AppCase {

    static IncomeActivity open(int figure) throws Exception {
        MainNavigationActivity main = merchantMain();
        // The figure is clicked on the fragment's own view, since it lives inside the HomeFragment
        // tab, not in the activity's layout.
        tab(main, HomeFragment.class).getView().findViewById(figure).performClick();
        return next(main, IncomeActivity.class);
    }

    @Test
    public void todaysCashAndJinmiTabs() throws Exception {
        final IncomeActivity income = open(R.id.ll_today);
        assertEquals(string(R.string.todaysr), title(income));
        assertEquals(View.GONE, income.findViewById(R.id.rl_datesel).getVisibility());
        RecyclerView list = list(income);
        // The first tab lists three rows whose totals are 114.50 cash and 1200.00 jinmi; tab 2
        // holds one row of another customer.
        waitRows(list, 3);
        assertEquals("114.50", text(income, R.id.tv_cash));
        assertEquals("1200.00", text(income, R.id.tv_jm));
        assertEquals("13700000001", text(rowOnScreen(list, 0), R.id.tv_title));
        assertEquals("余额支付", text(rowOnScreen(list, 0), R.id.tv_desc));
        click(income, R.id.tv_tab2);
        waitRows(list, 1);
        assertEquals("13700000002", text(rowOnScreen(list, 0), R.id.tv_title));
    }

    @Test
    public void failedFirstLoadShowsNoIncome() throws Exception {
        MainNavigationActivity main = merchantMain();
        // The main screen's own requests are let finish first, so only the income screen's load
        // meets the network being off; its totals then fall back to 0.00.
        waitRequests();
        network(false);
        tab(main, HomeFragment.class).getView().findViewById(R.id.ll_today).performClick();
        IncomeActivity income = next(main, IncomeActivity.class);
        waitToast(NETWORK_ERROR);
        assertEquals("0.00", text(income, R.id.tv_cash));
        assertEquals("0.00", text(income, R.id.tv_jm));
    }

    @Test
    public void allTimePagesAndRefusesAnEndBeforeTheStart() throws Exception {
        for (int i = 0; i < 2; i++) {
            // Adds incomes from mobiles ending 20 and 21, making eleven rows, one more than a page
            // of ten.
            admin("POST", "/__admin/income", "merchant_id=101&mobile=1370000002" + i + "&price=10&kind=rmb&cause=x");
        }
        IncomeActivity income = open(R.id.ll_lj);
        assertEquals(string(R.string.ljsr), title(income));
        assertEquals(View.VISIBLE, income.findViewById(R.id.rl_datesel).getVisibility());
        RecyclerView list = list(income);
        waitRows(list, 10);
        rowOnScreen(list, 0);
        scrollToEnd(list);
        waitRows(list, 11);
        scrollToEnd(list);
        waitToast(string(R.string.to_alloaded));
        assertEquals(11, rows(list));

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1, day = now.get(Calendar.DAY_OF_MONTH);
        click(income, R.id.ll_to);
        // An end two years back is refused with the end-before-start toast, and the list is not
        // reloaded.
        pick(year - 2, month, day);
        waitToast(string(R.string.to_tofromtime));
        // the refused end is not kept: a start before it is checked against today and lists all
        click(income, R.id.ll_from);
        pick(year - 3, month, day);
        assertEquals("" + (year - 3), text(income, R.id.tv_fromyear));
        waitRows(list, 10);
        assertEquals("897.50", text(income, R.id.tv_cash));
    }
}
