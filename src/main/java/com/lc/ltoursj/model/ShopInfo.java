/*
 * Shop profile with owner name, contact, region, address and time.
 */
package com.lc.ltoursj.model;

public class ShopInfo {
    public String id;
    /**
     * 店主姓名
     */
    public String name;
    /**
     * 联系方式
     */
    public String lxfs;
    public String province;
    public String city;
    public String area;
    public String areastr;
    public String address;
    public String time;

    /**
     * Fills name, lxfs, time, area and address. The full region text goes into area, while id,
     * province, city and areastr stay null.
     */
    public static ShopInfo testData() {
        ShopInfo shopInfo=new ShopInfo();
        shopInfo.name="示例店主";
        shopInfo.lxfs="1390XXXXXXX";
        shopInfo.time="2018-9-7";
        shopInfo.area="黑龙江哈尔滨市道里区";
        shopInfo.address="示例路8号示例大厦16楼示例公司";
        return shopInfo;
    }
}
