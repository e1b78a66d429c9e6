/*
 * One write-off record with title, date, description and two amounts stored as strings.
 */
package com.lc.ltoursj.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class HxmxMod extends AppRecyclerAdapter.Item {
    public String id;
    public String title;
    public String date;
    public String desc;
    public String jinmi;
    public String cash;

    /**
     * Presizes the list to count, so a negative count throws IllegalArgumentException from the
     * ArrayList constructor. Zero returns an empty list.
     */
    public static ArrayList<HxmxMod> testData(int count) {
        ArrayList<HxmxMod> arrayList=new ArrayList<>(count);
        for (int i=0;i<count;i++){
            HxmxMod inm=new HxmxMod();
            inm.title="核销5000.00金米";
            inm.date="2018-9-10 09:23:53";
            inm.desc="核销后";
            inm.jinmi="100.00";
            inm.cash="100.00";
            arrayList.add(inm);
        }
        return arrayList;
    }
}
