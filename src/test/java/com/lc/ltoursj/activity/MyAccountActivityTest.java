/*
 * Opens the wallet from the settings tab, checks both balances against the server's merchant
 * record, and checks that each of the six grid cells starts its expected screen.
 */
package com.lc.ltoursj.activity;

import android.app.Activity;
import android.widget.GridView;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.R;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The merchant wallet, reached from the settings tab. */
public class MyAccountActivityTest extends AppCase {

    @Test
    public void walletShowsBalancesAndOpensEachCell() throws Exception {
        final JSONObject merchant = merchant("101");
        MainNavigationActivity main = merchantMain();
        click(main, R.id.nav_my);
        click(main, R.id.rl_myacc);
        MyAccountActivity wallet = next(main, MyAccountActivity.class);
        // Balances arrive asynchronously: once rmb shows, jinmi has been applied too and is read
        // directly.
        waitText(wallet, R.id.tv_zjye, merchant.getString("rmb"));
        assertEquals(merchant.getString("jinmi"), text(wallet, R.id.tv_jmye));
        GridView grid = (GridView) wallet.findViewById(R.id.gv_home);
        // Expected screens by cell position; two pairs of cells share an activity, so the order of
        // this list must follow the grid.
        List<Class<? extends Activity>> screens = Arrays.asList(TixianActivity.class, TixianActivity.class,
                ZjjmMxActivity.class, ZjjmMxActivity.class, BankcardActivity.class, IncomeStatisticsActivity.class);
        assertEquals(screens.size(), grid.getCount());
        for (int i = 0; i < screens.size(); i++) {
            // openCell checks cell i against the screen at the same index.
            openCell(wallet, i, screens.get(i));
        }
    }
}
