/*
 * A page of HotelddMod orders plus two today counters. It mirrors DTO's arrayList and totalPage
 * fields but extends the list item class instead.
 */
package com.lc.ltoursj.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class HotelddDTO extends AppRecyclerAdapter.Item {
    public String todayQd;
    public String todayQdyd;
    public ArrayList<HotelddMod> arrayList=new ArrayList<>();
    public int totalPage;
}
