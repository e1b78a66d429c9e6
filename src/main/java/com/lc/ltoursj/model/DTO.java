/*
 * A generic page of results: the items, starting empty rather than null, plus the total page
 * count.
 */
package com.lc.ltoursj.model;

import java.util.ArrayList;

public class DTO<T> {

    public ArrayList<T> arrayList=new ArrayList<>();
    public int totalPage;
}
