/*
 * Stand-in for Android-PickerView's OnOptionsSelectListener (the library is not served by the
 * registry this build uses). Written from the activities that pass one to OptionsPickerBuilder.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The index picked in each column, 0 for a column the picker does not have; v is the confirm button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
