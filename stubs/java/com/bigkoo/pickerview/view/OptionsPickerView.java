/*
 * Stand-in for Android-PickerView's OptionsPickerView (the library is not served by the registry
 * this build uses). Written from the app's calls: built by OptionsPickerBuilder, then
 * setPicker(first, second, third) (later levels may be null), show() and isShowing(). A small
 * working replacement: up to three linked columns, the second listing second.get(first pick), the
 * third third.get(first pick).get(second pick); the confirm button hands the picked indexes to
 * the OnOptionsSelectListener. An item shows getPickerViewText() when it is an IPickerViewData.
 * With nothing in the first column there is nothing to pick, and the listener is not called.
 */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
        for (int i = 0; i < 3; i++) {
            wheels[i] = addColumn(null);
        }
        wheels[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
            }
        });
        wheels[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird();
            }
        });
        setPicker(null, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        wheels[1].setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        fill(wheels[0], options1);
        fillSecond();
    }

    /** The second column lists what belongs to the first pick, and starts again at its top. */
    private void fillSecond() {
        int first = wheels[0].getValue();
        fill(wheels[1], options2 != null && first < options2.size() ? options2.get(first) : null);
        fillThird();
    }

    private void fillThird() {
        int first = wheels[0].getValue();
        int second = wheels[1].getValue();
        List<List<T>> lists = options3 != null && first < options3.size() ? options3.get(first) : null;
        fill(wheels[2], lists != null && second < lists.size() ? lists.get(second) : null);
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        if (items == null) {
            items = Collections.emptyList();
        }
        String[] texts = new String[Math.max(items.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    @Override
    protected void returnData(View confirm) {
        if (options1 == null || options1.isEmpty()) {
            return;
        }
        listener.onOptionsSelect(wheels[0].getValue(), options2 != null ? wheels[1].getValue() : 0,
                options3 != null ? wheels[2].getValue() : 0, confirm);
    }
}
