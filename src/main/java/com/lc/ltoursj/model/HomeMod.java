/*
 * Home screen summary: seven figures kept as strings, plus the banner list, which starts empty.
 */
package com.lc.ltoursj.model;

import java.util.ArrayList;

public class HomeMod {
    public String ljRc;
    public String ljXj;
    public String ljJm;
    public String todayXj;
    public String todayJm;
    public String monthXj;
    public String monthJm;
    public ArrayList<BannerMod> bannerMods = new ArrayList<>();
}
