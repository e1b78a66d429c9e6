/*
 * Serializable form data for a store entry application, covering region, names, ID and phone
 * numbers, address, fee and star, all as strings that stay null until set.
 */
package com.lc.ltoursj.model;

import java.io.Serializable;

public class RuzhuMod implements Serializable {
    /**
     * 城市
     */
    public String city;
    public String province;
    public String area;
    public String mdnameStr;
    public String zznameStr;
    public String fridnumStr;
    public String frnameStr;
    public String addressStr;
    public String bdphoneStr;
    public String dbnameStr;
    public String dbpnumStr;
    public String dbyznumStr;
    public String dbyzname;
    public String dbghStr;
    public String fwfStr;
    public String star;
}
