/*
 * One page of YuyueMod items plus a total page count; the list starts empty rather than null.
 */
package com.lc.ltoursj.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class YuyueModDTO extends AppRecyclerAdapter.Item {
    public int totalPage;
    public ArrayList<YuyueMod> arrayList = new ArrayList<>();
}
