package com.lc.ltoursj.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

/**
 * One page of rows. The list starts empty rather than null, and totalPage defaults to 0.
 */
public class YuyueModDTO extends AppRecyclerAdapter.Item {
    public int totalPage;
    public ArrayList<YuyueMod> arrayList = new ArrayList<>();
}
