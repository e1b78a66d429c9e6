/*
 * One income record with payer, date, order number, description, price and a payType code.
 */
package com.lc.ltoursj.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class IncomeMod extends AppRecyclerAdapter.Item {

    public String id;
    public int payType;
    public String title;
    public String date;
    public String price;
    public String desc;
    public String onum;

    /**
     * Each of the count entries gets the same payType, and id stays null. The list is presized, so
     * a negative count throws IllegalArgumentException.
     */
    public static ArrayList<IncomeMod> testData(int count, int payType) {
        ArrayList<IncomeMod> arrayList=new ArrayList<>(count);
        for (int i=0;i<count;i++){
            IncomeMod inm=new IncomeMod();
            inm.title="13946XXXXXX";
            inm.date="2018年9月7日14:34:51";
            inm.onum="65461324697616456";
            inm.desc="支付宝到店付";
            inm.price="100.00";
            inm.payType=payType;
            arrayList.add(inm);
        }
        return arrayList;
    }
}
