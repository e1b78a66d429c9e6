/*
 * Holds province, city and district lists nested one level deeper each, so secondLevel and
 * thirdLevel can hold children of the firstLevel entry at the same index.
 */
package com.lc.ltoursj.model;

import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;

/**
 * 省市区
 */
public class CityThreeLevelMod extends AppRecyclerAdapter.Item {
    public ArrayList<CityMod> firstLevel=new ArrayList<>();
    public ArrayList<ArrayList<CityMod>> secondLevel=new ArrayList<>();
    public ArrayList<ArrayList<ArrayList<CityMod>>> thirdLevel=new ArrayList<>();
}
