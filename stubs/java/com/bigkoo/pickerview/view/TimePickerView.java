/*
 * Stand-in for Android-PickerView's TimePickerView (the library is not served by the registry
 * this build uses). Written from the app's calls: built by TimePickerBuilder, then show(). A small
 * working replacement: one column for each shown field of year, month, day, hour, minute and
 * second, starting at now; the confirm button hands the picked time to the OnTimeSelectListener.
 * A hidden field keeps its value from now, the day cut down to the last of the picked month.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int YEAR = 0, MONTH = 1, DAY = 2;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final OnTimeSelectListener listener;
    /** The value of each field; a shown field's value is read from its column. */
    private final int[] values = new int[6];
    /** null where the field is not shown. */
    private final NumberPicker[] wheels = new NumberPicker[6];

    public TimePickerView(Context context, OnTimeSelectListener listener, boolean[] type, String[] labels) {
        super(context);
        this.listener = listener;
        Calendar now = Calendar.getInstance();
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (wheels[DAY] != null) {
                    wheels[DAY].setMaxValue(daysInMonth());
                }
            }
        };
        for (int i = 0; i < 6; i++) {
            values[i] = now.get(FIELDS[i]) + (i == MONTH ? 1 : 0);
            if (type[i]) {
                NumberPicker wheel = addColumn(labels[i]);
                wheel.setMinValue(MIN[i]);
                wheel.setMaxValue(MAX[i]);
                wheel.setValue(values[i]);
                wheel.setOnValueChangedListener(fitDays);
                wheels[i] = wheel;
            }
        }
        fitDays.onValueChange(null, 0, 0);
    }

    private int value(int field) {
        return wheels[field] != null ? wheels[field].getValue() : values[field];
    }

    private int daysInMonth() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(value(YEAR), value(MONTH) - 1, 1);
        return month.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void returnData(View confirm) {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(value(YEAR), value(MONTH) - 1, Math.min(value(DAY), daysInMonth()),
                value(3), value(4), value(5));
        listener.onTimeSelect(picked.getTime(), confirm);
    }
}
