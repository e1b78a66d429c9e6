package com.lc.ltoursj.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.R;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;


import static org.robolectric.Shadows.shadowOf;

/** Helpers of the merchant wallet's tests (issue 6). */
abstract class WalletCase extends AppCase {

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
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

    /** The view of a list's row, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static int rows(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    static PopupWindow keypad() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Waits for the pay password keypad, taps the digits, then enter. */
    static void pay(String digits) throws Exception {
        waitUntil(() -> keypad() != null && keypad().isShowing());
        GridView keys = (GridView) keypad().getContentView().findViewById(R.id.gv_keyboard);
        for (char digit : (digits + "E").toCharArray()) {
            int position = digit == 'E' ? 11 : digit == '0' ? 10 : digit - '1';
            keys.performItemClick(keys.getAdapter().getView(position, null, keys), position, position);
        }
    }
}
