/*
 * Callback that receives a picked date or time as one string.
 */
package com.lc.ltoursj.util;

public interface OnDataPickerSelectListener {
    void onDateSelect(String time);
}
