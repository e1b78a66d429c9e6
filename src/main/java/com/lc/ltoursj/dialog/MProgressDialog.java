/*
 * Shows the progress layout as a dialog that the back button cannot cancel, so the caller must
 * dismiss it.
 */
package com.lc.ltoursj.dialog;

import android.content.Context;

import com.lc.ltoursj.R;

public class MProgressDialog extends BaseDialog {
    public MProgressDialog(Context mContext) {
        super(mContext);
        setContentView(R.layout.dialog_progress);
        setCancelable(false);
    }
}
