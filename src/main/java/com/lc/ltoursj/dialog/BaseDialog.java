package com.lc.ltoursj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Base of the app's dialogs. Each subclass sets its own card layout right after super(), so the
 * window has no title and a transparent background: only the card itself is drawn, over the
 * dimmed screen.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        // The title feature has to be dropped before the subclass calls setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
