/*
 * A city that can be both a recycler list item and a picker wheel entry; the picker shows
 * cityname.
 */
package com.lc.ltoursj.model;

import com.contrarywind.interfaces.IPickerViewData;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class CityMod extends AppRecyclerAdapter.Item implements IPickerViewData {

    public String firstChar;
    public String id;
    public String cityname;

    @Override
    public String getPickerViewText() {
        return cityname;
    }
}
