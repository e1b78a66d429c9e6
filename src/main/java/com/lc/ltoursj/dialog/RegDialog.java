/*
 * Shows the registration layout in a dialog that back presses and outside taps cannot close. The
 * caller supplies the OK button handler, which is the only close path wired here.
 */
package com.lc.ltoursj.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lc.ltoursj.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class RegDialog extends BaseDialog  {
    public RegDialog(Context mContext) {
        super(mContext);
        setContentView(R.layout.dialog_reg);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setOnClickListener(View.OnClickListener clickListener){
        findViewById(R.id.tv_ok).setOnClickListener(clickListener);
    }
}
