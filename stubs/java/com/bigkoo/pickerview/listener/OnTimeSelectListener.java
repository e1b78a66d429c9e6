/*
 * Stand-in for Android-PickerView's OnTimeSelectListener (the library is not served by the
 * registry this build uses). Written from the activities that pass one to TimePickerBuilder.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** v is the confirm button that was tapped. */
    void onTimeSelect(Date date, View v);
}
