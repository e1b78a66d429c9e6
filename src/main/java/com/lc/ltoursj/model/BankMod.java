/*
 * A bank entry for a picker wheel, which displays bankname. testData builds three such entries
 * with only bankname set, so id stays null.
 */
package com.lc.ltoursj.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;

public class BankMod implements IPickerViewData {
    public String id;
    public String bankname;




    @Override
    public String getPickerViewText() {
        return bankname;
    }

    public static ArrayList<BankMod> testData() {
        ArrayList<BankMod> arrayList=new ArrayList<>();
        BankMod bm=new BankMod();
        bm.bankname="中国银行";
        BankMod bm1=new BankMod();
        bm1.bankname="中国建设银行";
        BankMod bm2=new BankMod();
        bm2.bankname="招商银行";
        arrayList.add(bm);
        arrayList.add(bm1);
        arrayList.add(bm2);
        return arrayList;
    }
}
