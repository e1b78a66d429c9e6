package com.lc.ltoursj.activity;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.R;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** J20: the merchant wallet, reached from the settings tab. */
public class MyAccountActivityTest extends AppCase {

    @Test
    public void walletShowsBalancesAndOpensEachCell() throws Exception {
        final JSONObject merchant = merchant("101");
        MainNavigationActivity main = next(login(MERCHANT, true), MainNavigationActivity.class);
        click(main, R.id.nav_my);
        click(main, R.id.rl_myacc);
        final MyAccountActivity wallet = next(main, MyAccountActivity.class);
        waitUntil(() -> merchant.getString("rmb").equals(text(wallet, R.id.tv_zjye)));
        assertEquals(merchant.getString("jinmi"), text(wallet, R.id.tv_jmye));
        GridView grid = (GridView) wallet.findViewById(R.id.gv_home);
        List<Class<? extends Activity>> screens = Arrays.asList(TixianActivity.class, TixianActivity.class,
                ZjjmMxActivity.class, ZjjmMxActivity.class, BankcardActivity.class, IncomeStatisticsActivity.class);
        assertEquals(screens.size(), grid.getCount());
        for (int i = 0; i < screens.size(); i++) {
            open(wallet, i, screens.get(i));
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A merchant's record on the stub server, by id. */
    static JSONObject merchant(String id) throws Exception {
        return admin("GET", "/__admin/state", "").getJSONObject("data").getJSONObject("merchants").getJSONObject(id);
    }

    /** Logs the merchant in, then opens the wallet as the settings tab does and waits for its balances. */
    static MyAccountActivity wallet(String mobile, String id) throws Exception {
        next(login(mobile, true), MainNavigationActivity.class);
        final MyAccountActivity wallet = start(MyAccountActivity.class);
        final String rmb = merchant(id).getString("rmb");
        waitUntil(() -> rmb.equals(text(wallet, R.id.tv_zjye)));
        return wallet;
    }

    /** Taps a cell of the wallet's grid and starts the screen it opens. */
    static <T extends Activity> T open(MyAccountActivity wallet, int cell, Class<T> screen) throws Exception {
        GridView grid = (GridView) wallet.findViewById(R.id.gv_home);
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        return next(wallet, screen);
    }
}
