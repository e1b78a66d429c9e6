/*
 * One hotel order as a list item, with display strings, a countdown, two integer state codes and a
 * list of Msg rows for room lines.
 */
package com.lc.ltoursj.model;

import com.lc.ltoursj.util.Utils;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;

import java.util.ArrayList;
import java.util.Random;

public class HotelddMod extends AppRecyclerAdapter.Item {
    public String title;
    public String state;
    public String date;
    public String rzma;
    public String rzinfo;
    public String rztip;
    public String breakfast;
    public String ordermoney;
    public String cashmoney;
    /**
     * 入住当日14:00前取消收取订单金额10%的手续费
     */
    public String statetip;
    public String ordernum;
    public String id;
    public String lxr;
    public String lxrphone;
    public String leftime;
    /**
     * The remaining time is kept in seconds; testData multiplies it by 1000 before formatting.
     */
    public long leftimeL;
    public int stype;
    public int qdtype;
    public ArrayList<Msg> arrayList=new ArrayList<>();
    /**
     * Builds six independent orders, each with its own random codes.
     */
    public static ArrayList<HotelddMod> testData() {
        ArrayList<HotelddMod> arrayList=new ArrayList<>();
        for (int i=0;i<6;i++){
            arrayList.add(testData2());
        }
        return  arrayList;
    }

    public static HotelddMod testData2() {
        HotelddMod hotelddMod=new HotelddMod();
        hotelddMod.title="正常入住";
        hotelddMod.rzma="222656222";
        hotelddMod.rzinfo="正常入住";
        hotelddMod.rztip="入住码需要在办理入住时提供给酒店，请妥善保管，不要给他人";
        hotelddMod.breakfast="含早餐";
        hotelddMod.ordermoney="2100";
        hotelddMod.cashmoney="2100";
        hotelddMod.statetip="入住当日14:00前取消收取订单金额10%的手续费";
        hotelddMod.date="2019年2月2日";
        hotelddMod.ordernum="20190516431346531";
        hotelddMod.lxr="王经理";
        hotelddMod.lxrphone="13800000000";
        // The countdown is 60*60 = 3600 seconds, which becomes 3,600,000 ms for ms2HourMinSecs,
        // formatted under the remaining-time label.
        hotelddMod.leftimeL = 60*60;
        hotelddMod.leftime="剩余时间："+ Utils.ms2HourMinSecs(hotelddMod.leftimeL*1000);
        // nextInt(3)+1 gives 1, 2 or 3, so every case of both switches below can occur and no
        // default is needed.
        hotelddMod.stype=new Random().nextInt(3)+1;
        hotelddMod.qdtype=new Random().nextInt(3)+1;
        switch (hotelddMod.stype){
            case 1:
                hotelddMod.state="等待入住";
                break;
            case 2:
                hotelddMod.state="订单已完成";
                break;
            case 3:
                hotelddMod.state="订单已取消";
                break;
        }
        // title captures the stype-based state before the qdtype switch replaces state, so moving
        // this line below that switch would change the title.
        hotelddMod.title="正常入住:"+hotelddMod.state;
        switch (hotelddMod.qdtype){
            case 1:
                hotelddMod.state="等待入住";
                break;
            case 2:
                hotelddMod.state="等待用户确认";
                break;
            case 3:
                hotelddMod.state="用户已确认预定，请预留房间";
                break;
        }

        // Three Msg rows are added: a check-in date row, then two room rows whose msg holds the
        // daily bid.
        Msg mm=new Msg();
        mm.title="入住日期       1月14日";
        Msg mm1=new Msg();
        mm1.title="标准双人房   1间(住7天)";
        mm1.msg="出价 300元/天";
        Msg mm2=new Msg();
        mm2.title="豪华商务房   1间(住7天)";
        mm2.msg="出价 400元/天";
        hotelddMod.arrayList.add(mm);
        hotelddMod.arrayList.add(mm1);
        hotelddMod.arrayList.add(mm2);


        return hotelddMod;
    }
}
