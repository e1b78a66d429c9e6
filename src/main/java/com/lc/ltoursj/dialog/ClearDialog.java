/*
 * Shows a confirmation dialog with OK and Cancel buttons, scaled to the screen size. OK calls the
 * optional callback with the clicked view and then closes. Cancel only closes.
 */
package com.lc.ltoursj.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class ClearDialog extends BaseDialog implements View.OnClickListener {

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public ClearDialog(Context mContext) {
        super(mContext);
        setContentView(R.layout.dialog_clear);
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
                if (onItemClick != null) {
                    onItemClick.onOkItemClick(v);
                }
                // Dismiss runs even when no callback is set, so OK always closes the dialog.
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * The caller implements this to act on confirmation. It is never called on Cancel.
     */
    public interface OnItemClick {
        void onOkItemClick(View v);
    }
}
