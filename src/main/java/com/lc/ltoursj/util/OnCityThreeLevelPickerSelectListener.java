/*
 * Callback that receives one chosen entry from each of three picker levels.
 */
package com.lc.ltoursj.util;

import com.lc.ltoursj.model.CityMod;

public interface OnCityThreeLevelPickerSelectListener {
    void onCitySelect(CityMod province,CityMod city, CityMod district);
}
