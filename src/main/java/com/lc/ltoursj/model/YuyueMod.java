/*
 * Recycler list item with seven string fields. testData supplies six sample entries, and toString
 * prints a subset of the fields.
 */
package com.lc.ltoursj.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

public class YuyueMod extends AppRecyclerAdapter.Item {
    public String phone;
    public String title;
    public String time;
    public String date;
    public String peoplenum;
    public String beizhu;
    public String id;


    public static ArrayList<AppRecyclerAdapter.Item> testData(){
        ArrayList<AppRecyclerAdapter.Item> arrayList = new ArrayList<>();
        // Always builds exactly six items, with titles ending in 0 through 5; phone and id stay
        // null.
        for(int i=0; i<6; i++){
            YuyueMod ym = new YuyueMod();
            ym.title="驴小毛牛肉面加"+i;
            ym.date="2018-09-26";
            ym.peoplenum="26";
            ym.time="17:00";
            ym.beizhu="驴小毛客人预订吧桌,17:00到店；驴小毛客人预订吧桌,17:00到店；驴小毛客人预订吧桌,到店";
            arrayList.add(ym);
        }
        return arrayList;
    }
    @Override
    public String toString(){
        // Prints five fields in a bracketed list and leaves out date and id; null fields print as
        // "null", for example "[title:x,time:17:00,peoplenum:26,phone:null,beizhu:y]".
        return "[" +
                "title:"+title +
                ",time:"+time +
                ",peoplenum:"+peoplenum +
                ",phone:"+phone +
                ",beizhu:"+beizhu +
                "]";
    }
}
