/*
 * Shows a notice dialog scaled to the screen size that back presses and outside taps cannot close.
 * Callers set its title from a string resource and attach the OK button listener.
 */
package com.lc.ltoursj.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class BdBankcardDialog extends BaseDialog {
    public BdBankcardDialog(Context mContext) {
        super(mContext);
        setContentView(R.layout.dialog_tc2);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * The dialog wires no close path of its own, so this listener is the only exit it offers.
     */
    public void setOnClickListener(View.OnClickListener clickListener) {
        findViewById(R.id.tv_ok).setOnClickListener(clickListener);
    }

    public void setDgTitle(int resid) {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(resid);
    }
}
