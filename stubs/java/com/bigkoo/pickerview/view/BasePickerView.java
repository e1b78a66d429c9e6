/*
 * Stand-in for Android-PickerView's BasePickerView (the library is not served by the registry
 * this build uses). Written from the app's calls on its pickers: show() and isShowing(), which a
 * Dialog already has. A small working replacement: a dialog with a row of NumberPicker columns
 * and a confirm button (id android.R.id.button1) that hands the pick on and closes the dialog.
 * Linked columns follow a value set in code as they follow a user's scroll.
 */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView extends Dialog {
    private final LinearLayout columns;

    protected BasePickerView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        root.addView(columns);
        Button confirm = new Button(context);
        confirm.setId(android.R.id.button1);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dismiss();
            }
        });
        root.addView(confirm);
        setContentView(root);
    }

    /** Adds a column on the right, followed by its label when there is one. */
    protected NumberPicker addColumn(String label) {
        NumberPicker column = new Column(getContext());
        columns.addView(column);
        if (label != null && label.length() > 0) {
            TextView text = new TextView(getContext());
            text.setText(label);
            columns.addView(text);
        }
        return column;
    }

    /** Hands what the columns show to the app's listener; confirm is the tapped button. */
    protected abstract void returnData(View confirm);

    /** A column that tells its listener of a value set in code too, not only of a user's scroll. */
    private static class Column extends NumberPicker {
        private OnValueChangeListener listener;

        Column(Context context) {
            super(context);
        }

        @Override
        public void setOnValueChangedListener(OnValueChangeListener listener) {
            super.setOnValueChangedListener(listener);
            this.listener = listener;
        }

        @Override
        public void setValue(int value) {
            int old = getValue();
            super.setValue(value);
            if (listener != null && old != getValue()) {
                listener.onValueChange(this, old, getValue());
            }
        }
    }
}
