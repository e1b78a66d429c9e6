/*
 * A message row. TwoFragment fills it from stored push rows and switches on type as a string;
 * readed defaults to false.
 */
package com.lc.ltoursj.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

public class Msg extends AppRecyclerAdapter.Item {
    public int resid;

    public String title;
    public String date;
    public String msg;
    public String id;
    public boolean readed;
    public String orderid;
    public String type;
    public String url;
}
