/*
 * Stand-in for Android-PickerView's IPickerViewData (the library is not served by the registry
 * this build uses). Written from model.BankMod and model.CityMod, which implement it.
 */
package com.contrarywind.interfaces;

/** An item that tells an options picker the text to show for it. */
public interface IPickerViewData {
    String getPickerViewText();
}
