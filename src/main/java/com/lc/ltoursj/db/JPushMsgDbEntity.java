/*
 * Holds one stored push message row: its id, owning user, text, title, link, date, type, order id
 * and a read flag.
 */
package com.lc.ltoursj.db;

import com.fenrilio.helper.entity.AppEntity;

public class JPushMsgDbEntity extends AppEntity {
    public String msgid;
    public String uid;
    public String msg;
    public String title;
    public String url;
    public String date;
    public String type;
    public String orderid;
    public boolean readed;//是否读过

    public String spare1;//备用字段1
    public String spare2;//备用字段2
    public String spare3;//备用字段3
    public String spare4;//备用字段4
}
