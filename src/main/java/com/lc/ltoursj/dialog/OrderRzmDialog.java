/*
 * Asks for a code typed into an edit field and passes the trimmed text to a callback when OK is
 * pressed. Empty input shows a toast and keeps the dialog open. Cancel just closes it.
 */
package com.lc.ltoursj.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

public class OrderRzmDialog extends BaseDialog implements View.OnClickListener {

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public OrderRzmDialog(Context mContext) {
        super(mContext);
        setContentView(R.layout.dialog_rzm);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }


    public void setTitlename(int resid) {
        ((TextView) findViewById(R.id.tv_title)).setText(resid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                // If no callback is set, OK neither validates nor closes, and only Cancel
                // dismisses the dialog.
                if (onItemClick != null) {
                    EditText et = (EditText) findViewById(R.id.et_rzm);
                    // Trimming makes input of only spaces count as empty: "  " becomes "" and is
                    // rejected.
                    String rzm = et.getText().toString().trim();
                    if (TextUtils.isEmpty(rzm)) {
                        UtilToast.show(R.string.to_notnull);
                        // Break leaves the switch before dismiss, so the user can correct the
                        // input.
                        break;
                    }
                    onItemClick.onOkItemClick(rzm);
                    dismiss();
                }
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    public interface OnItemClick {
        void onOkItemClick(String content);
    }
}
