/*
 * Shows a hotel's income figures in a three-column grid, with day, week and month tabs that each
 * load data from the server. onCreate works out the default labels and request ranges from the
 * current date and sets up the list. It then simulates a tap on the day tab so data loads at once.
 * onButtonClick switches tabs, records the mode in tabType and runs the matching request. A tap on
 * the date bar opens a picker chosen by tabType; the picked value rewrites the label fields and
 * request parameters, then runs the request again. Both request objects are long-lived fields
 * whose callbacks fill or empty the shared adapter.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltoursj.R;
import com.lc.ltoursj.adapter.StatiscListAdapter;
import com.lc.ltoursj.conn.StatisticHWeekAsyPost;
import com.lc.ltoursj.conn.StatisticHotelAsyPost;
import com.lc.ltoursj.model.CityMod;
import com.lc.ltoursj.model.ZjmxMod;
import com.lc.ltoursj.util.OnCityThreeLevelPickerSelectListener;
import com.lc.ltoursj.util.OnDataPickerSelectListener;
import com.lc.ltoursj.util.Utils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class IncomeStatistics2Activity extends BaseActivity {

    private TextView tvTab1,tvTab2,tvTab3,tvDate;
    private int tabType;//点击的标签值，0：日报，1：周报，2：月报

    private StatiscListAdapter statiscListAdapter;

    /**
     * Labels shown in tvDate for each tab; dayBao is also the source of the day request parameter
     * through getDayBaoParam.
     */
    private String dayBao,weekBao,monthBao;
    /**
     * Request range for the week tab, in year-M-d form without zero padding, rebuilt on every week
     * pick.
     */
    private String weekBaoBegin,weekBaoEnd;
    /**
     * Request range for the month tab, from day 1 to the last day of the chosen month.
     */
    private String monthBaoBegin,monthBaoEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContenViewAndBack(R.layout.activity_incomestat2,R.string.srtj);
        setTitlebar2();
        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        tvTab3 = (TextView) findViewById(R.id.tv_tab3);

        tvDate = (TextView) findViewById(R.id.tv_date);
        //面板日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日",Locale.CHINA);
        // Formats today as yyyy年M月d日 with no zero padding, the form getDayBaoParam expects to
        // rewrite.
        dayBao = sdf.format(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months count from 0, so 1 is added to get 1 to 12.
        int month = calendar.get(Calendar.MONTH)+1;
        monthBao = year+"年"+month+"月";
        // Replaced by dayBao when the day tab is selected at the end of onCreate.
        tvDate.setText(monthBao);
        String monthend = Utils.getMonthDays(year,month)+"";
        monthBaoBegin = year+"-"+month+"-1";
        // Example: for month 2 the range runs from year-2-1 to year-2-N, where N is the day count
        // Utils.getMonthDays returns.
        monthBaoEnd = year+"-"+month+"-"+monthend;

        String weekstrs = Utils.getWeekstr();
        // The label joins the month label, the week number from Utils.getWeekOfMonth and the range
        // text.
        weekBao = monthBao+"第"+Utils.getWeekOfMonth()+"周"+weekstrs;
        //周报日期
        String[] strs = weekstrs.split("~");
        // Expects exactly one '~' in the range text and a '.' between month and day on each side;
        // otherwise the indexing throws.
        String[] begins = strs[0].split("\\.");
        String[] ends = strs[1].split("\\.");
        //9.25~10.1
        //根据时间段日期，拼装weekBaoBegin为：2018-9-25  weekBaoEnd=2018-10-1
        String beginstr = "-"+begins[0]+"-"+begins[1];
        String endstr = "-"+ends[0]+"-"+ends[1];
        // A week across New Year begins in last year's December or ends in next year's January.
        weekBaoBegin = (Integer.parseInt(begins[0]) > month ? year - 1 : year)+beginstr;
        weekBaoEnd = (Integer.parseInt(ends[0]) < month ? year + 1 : year)+endstr;

        XRecyclerView xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        statiscListAdapter = new StatiscListAdapter(context) {
            @Override
            public void onItemClick(int position, ZjmxMod item) {
            }
        };
        // Three items per row; pull-to-refresh and load-more are off, so the list changes only
        // through the tab and picker requests.
        xrv_main.setLayoutManager(statiscListAdapter.gridLayoutManager(context,3));
        xrv_main.setAdapter(statiscListAdapter);
        xrv_main.setPullRefreshEnabled(false);
        xrv_main.setLoadingMoreEnabled(false);

        // The hotel id is set once; only the date fields change later. The request objects already
        // exist here because field initializers run before onCreate.
        statisticDayAsyPost.hotel_id = getUserId_2();
        statisticDayAsyPost.create_time = getDayBaoParam();

        statisticWeekAsyPost.hotel_id = getUserId_2();

        // The simulated tap selects the day tab and loads today's figures.
        onButtonClick(tvTab1);
    }

    /**
     * Turns yyyy年M月d日 into yyyy-M-d, e.g. a label ending 年3月5日 ends in -3-5; both the initial
     * label and picked dates pass through here.
     */
    private String getDayBaoParam() {
        return dayBao.replace("年","-").replace("月","-").replace("日","");
    }

    @Override
    public void onButtonClick(View view) {
        // Handles tab taps and the date bar; the ll_date branch relies on tabType set by the last
        // tab tap, which defaults to 0.
        switch (view.getId()){
            case R.id.tv_tab1:
                tabIndex(tvTab1);
                tabType = 0;
                tvDate.setText(dayBao);
                statisticDayAsyPost.execute(context);
                break;
            case R.id.tv_tab2:
                tabIndex(tvTab2);
                tabType = 1;

                tvDate.setText(weekBao);

                // The week and month tabs share one request object, so both range fields must be
                // set before each execute or the other tab's range would be sent.
                statisticWeekAsyPost.strat_time = weekBaoBegin;
                statisticWeekAsyPost.end_time = weekBaoEnd;
                statisticWeekAsyPost.execute(context);
                break;
            case R.id.tv_tab3:
                tabIndex(tvTab3);
                tabType = 2;

                tvDate.setText(monthBao);
                statisticWeekAsyPost.strat_time = monthBaoBegin;
                statisticWeekAsyPost.end_time = monthBaoEnd;
                statisticWeekAsyPost.execute(context);
                break;
            case R.id.ll_date:
                // tabType picks the picker: 0 a day picker, 1 a week picker, 2 a year-month
                // picker.
                switch (tabType){
                    case 0:
                        Utils.showDataPicker(IncomeStatistics2Activity.this, 0, new OnDataPickerSelectListener() {
                            @Override
                            public void onDateSelect(String date) {
                                tvDate.setText(date);
                                // Storing the picked label lets getDayBaoParam and later returns
                                // to the day tab use it.
                                dayBao = date;
                                statisticDayAsyPost.create_time = getDayBaoParam();
                                statisticDayAsyPost.execute(context);
                            }
                        });
                        break;
                    case 1:
                        Utils.getWeekbaoPicker(IncomeStatistics2Activity.this, new OnCityThreeLevelPickerSelectListener() {
                            @Override
                            public void onCitySelect(CityMod data1, CityMod data2, CityMod data3) {
                                // The three picker levels join into the label; data3.firstChar
                                // carries the M.d~M.d range text parsed below.
                                weekBao = data1.cityname+data2.cityname+data3.cityname;
                                tvDate.setText(weekBao);

                                String[] strs = data3.firstChar.split("~");
                                String[] begins = strs[0].split("\\.");
                                String[] ends = strs[1].split("\\.");
                                //9.25~10.1
                                //根据时间段日期，拼装weekBaoBegin为：2018-9-25  weekBaoEnd=2018-10-1
                                String year = data1.cityname.replace("年","");
                                String beginstr = "-"+begins[0]+"-"+begins[1];
                                String endstr = "-"+ends[0]+"-"+ends[1];
                                weekBaoBegin = year+beginstr;
                                weekBaoEnd = year+endstr;

                                statisticWeekAsyPost.strat_time = weekBaoBegin;
                                statisticWeekAsyPost.end_time = weekBaoEnd;
                                statisticWeekAsyPost.execute(context);
                            }
                        });
                        break;
                    case 2:
                        // On confirm, rebuilds the month label and the first-to-last-day range the
                        // same way onCreate does, then reloads.
                        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSelect(Date date, View v) {
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(date);
                                int year = calendar.get(Calendar.YEAR);
                                int month = calendar.get(Calendar.MONTH)+1;
                                monthBao = year+"年"+month+"月";
                                tvDate.setText(monthBao);
                                String monthend = Utils.getMonthDays(year,month)+"";
                                monthBaoBegin = year+"-"+month+"-1";
                                monthBaoEnd = year+"-"+month+"-"+monthend;
                                statisticWeekAsyPost.strat_time = monthBaoBegin;
                                statisticWeekAsyPost.end_time = monthBaoEnd;
                                statisticWeekAsyPost.execute(context);
                            }
                        })
                                .setType(new boolean[]{true, true, false, false, false, false})
                                .setLabel("年","月","","","","")
                                .build();
                        pvTime.show();
                        break;
                }
                break;
        }
    }

    /**
     * Resets all three tabs to gray text on white.
     */
    private void initTab() {
        tvTab1.setTextColor(ContextCompat.getColor(context, R.color.gray66));
        tvTab2.setTextColor(ContextCompat.getColor(context, R.color.gray66));
        tvTab3.setTextColor(ContextCompat.getColor(context, R.color.gray66));
        tvTab1.setBackgroundResource(R.color.white);
        tvTab2.setBackgroundResource(R.color.white);
        tvTab3.setBackgroundResource(R.color.white);
    }

    /**
     * Clears every tab first, so only the tapped tab is highlighted.
     */
    private void tabIndex(TextView tv) {
        initTab();
        tv.setTextColor(ContextCompat.getColor(context, R.color.blue48));
        tv.setBackgroundResource(R.drawable.layer_white_blue_btm_small);
    }

    /**
     * Day request; its callbacks use the adapter, which onCreate creates before any execute.
     */
    private StatisticHotelAsyPost statisticDayAsyPost = new StatisticHotelAsyPost(new AsyCallBack<ArrayList<ZjmxMod>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<ZjmxMod> list) throws Exception {
            // A non-empty list replaces the rows; an empty one clears them so earlier figures do
            // not remain.
            if (!list.isEmpty()) {
                statiscListAdapter.setList(list);
            }else {
                statiscListAdapter.clear();
                statiscListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            statiscListAdapter.clear();
            statiscListAdapter.notifyDataSetChanged();
        }
    });

    /**
     * Range request shared by the week and month tabs; its callbacks treat results the same way as
     * the day request.
     */
    private StatisticHWeekAsyPost statisticWeekAsyPost = new StatisticHWeekAsyPost(new AsyCallBack<ArrayList<ZjmxMod>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<ZjmxMod> list) throws Exception {
            if (!list.isEmpty()) {
                statiscListAdapter.setList(list);
            }else {
                statiscListAdapter.clear();
                statiscListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            statiscListAdapter.clear();
            statiscListAdapter.notifyDataSetChanged();
        }
    });
}
