/*
 * Shows a two-button prompt whose title accepts either a string resource or plain text. OK and
 * Cancel each call the matching callback method if one is set, then close the dialog.
 */
package com.lc.ltoursj.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class UpdateDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Both methods must be implemented. Each receives the clicked button view and runs before the
     * dialog is dismissed.
     */
    public interface OnItemClick {
        public abstract void onOkItemClick(View v);

        public abstract void onCancelItemClick(View v);
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public UpdateDialog(Context mContext) {
        super(mContext);
        setContentView(R.layout.dialog_update);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }


    public void setTitlename(int resid) {
        ((TextView) findViewById(R.id.tv_title)).setText(resid);
    }

    public void setTitlename(String titlename) {
        ((TextView) findViewById(R.id.tv_title)).setText(titlename);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                if (onItemClick != null) {
                    onItemClick.onOkItemClick(v);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                // Cancel also reports to the callback rather than just closing, so callers can
                // react to either choice.
                if (onItemClick != null) {
                    onItemClick.onCancelItemClick(v);
                }
                dismiss();
                break;
        }
    }
}
