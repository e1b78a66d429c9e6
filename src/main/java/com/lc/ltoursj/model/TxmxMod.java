/*
 * Recycler list item holding six string fields for one record row, with a static factory that
 * fills in sample rows.
 */
package com.lc.ltoursj.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class TxmxMod extends AppRecyclerAdapter.Item {

    public String title;
    public String desc;
    public String date;
    public String onum;
    public String price;
    public String id;
    public static ArrayList<TxmxMod> testData(int size){

        // Builds size identical rows with fixed values and leaves id null. A size of 0 gives an
        // empty list, and a negative size makes the ArrayList constructor throw.
        ArrayList<TxmxMod> arrayList = new ArrayList<>(size);
        for(int i=0; i<size; i++){
            TxmxMod inm = new TxmxMod();
            inm.title="提现5000.0";
            inm.date="2018-9-10 09:23:53";
            inm.onum="65461324697616456";
            inm.desc="提现后余额";
            inm.price="100.00";
            arrayList.add(inm);
        }
        return arrayList;
    }
}
