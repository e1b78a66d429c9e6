/*
 * A home list card with title, source, view text, image url and a row height.
 */
package com.lc.ltoursj.model;

import com.lc.ltoursj.util.Log;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.Random;

public class HomeListmodel extends AppRecyclerAdapter.Item {

    public String id;
    public String title;
    public String source;
    public String eye;
    public String picurl;
    public int rHeight;

    /**
     * Gives each card a random height: nextInt(50) returns 0 to 49, so rHeight falls between 230
     * and 279. span is set to 1 on the inherited item field.
     */
    public static HomeListmodel testData() {
        int rnint=new Random().nextInt(50);
        Log.i("HomeListmodel","rnint",rnint);

        HomeListmodel home=new HomeListmodel();
        home.title="兰博基尼 2012款 1.5L 手动豪华型";
        home.source="2017新款";
        home.eye="自动挡";
        home.picurl="http://img.cheshi-img.com/chezhan/0/2010/0919/4c95d8d4e271b.jpg";
        home.span=1;
        home.rHeight=230 + rnint;
        return home;
    }

    /**
     * Makes count independent cards, each with its own random height; a count of zero or less
     * returns an empty list.
     */
    public static ArrayList<HomeListmodel> testData(int count) {
        ArrayList<HomeListmodel> oList=new ArrayList<>();
        for (int i=0;i<count;i++){
            oList.add(testData());
        }
        return oList;
    }
}
