/*
 * Plain list item with id, an int status, yznum, title, reason and address, and no behaviour.
 */
package com.lc.ltoursj.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class YzdetailMod extends AppRecyclerAdapter.Item {


    public String id;
    public int status;
    public String yznum;
    public String title;
    public String reason;
    public String address;
}
