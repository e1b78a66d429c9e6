/*
 * List item with string fields, two int codes that default to 0, and two constructors. Two static
 * factories build sample lists: one of record rows, one of label/value statistic rows.
 */
package com.lc.ltoursj.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class ZjmxMod extends AppRecyclerAdapter.Item {

    public String title;
    public String desc;
    public String date;
    public String ye;
    public String id;
    public int type;
    public int ptype;

    /**
     * Leaves every field unset; the factories below use it and then assign fields one at a time.
     */
    public ZjmxMod() {

    }

    /**
     * Sets only title and desc, which is enough for a two-column label/value row.
     */
    public ZjmxMod(String title, String desc) {
        this.title = title;
        this.desc = desc;
    }

    public static ArrayList<ZjmxMod> testData(int size) {

        // Produces size identical rows with id null and type and ptype 0; a negative size makes
        // the ArrayList constructor throw.
        ArrayList<ZjmxMod> arrayList = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            ZjmxMod inm = new ZjmxMod();
            inm.title = "核销5000.00金米转余额";
            inm.date = "2018-9-10 09:23:53";
            inm.desc = "-1000.00";
            inm.ye = "100.00";
            arrayList.add(inm);
        }
        return arrayList;
    }

    public static ArrayList<ZjmxMod> statisticsData(int size) {

        ArrayList<ZjmxMod> arrayList = new ArrayList<>(size);
        // Each pass adds three rows in a fixed order, so size 2 yields six items: the same
        // three-row group twice.
        for (int i = 0; i < size; i++) {

            ZjmxMod inm = new ZjmxMod();
            inm.title = "顾客人数";
            inm.desc = "100人";
            arrayList.add(inm);

            ZjmxMod inm1 = new ZjmxMod();
            inm1.title = "提现金额";
            inm1.desc = "500.00";
            arrayList.add(inm1);

            ZjmxMod inm2 = new ZjmxMod();
            inm2.title = "金米核销";
            inm2.desc = "500.00";
            arrayList.add(inm2);
        }
        return arrayList;
    }
}
