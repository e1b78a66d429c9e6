/*
 * Shows a merchant's income figures in a three-column grid, with day, week and month tabs that
 * each load data from the server. onCreate works out default labels and date ranges from today,
 * sets up the grid, and simulates a tap on the day tab so figures load at once. onButtonClick
 * records the chosen mode in tabType, highlights the tab in red and runs the matching request. A
 * tap on the date bar opens a picker chosen by tabType; the result rewrites the label and range
 * fields, then reruns the request. Two field-held request objects feed their results into the one
 * adapter.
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
import com.lc.ltoursj.conn.StatisticDayAsyPost;
import com.lc.ltoursj.conn.StatisticWeekAsyPost;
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

public class IncomeStatisticsActivity extends BaseActivity {

    private TextView tvTab1,tvTab2,tvTab3,tvDate;
    private int tabType;//点击的标签值，0：日报，1：周报，2：月报

    private StatiscListAdapter statiscListAdapter;

    /**
     * Labels shown in tvDate per tab; dayBao also feeds the day request through getDayBaoParam.
     */
    private String dayBao,weekBao,monthBao;
    /**
     * Week request range as year-M-d strings, not zero-padded.
     */
    private String weekBaoBegin,weekBaoEnd;
    /**
     * Month request range, from day 1 to the month's last day.
     */
    private String monthBaoBegin,monthBaoEnd;
    private String dayBaoParam,weekBaoParam,monthBaoParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContenViewAndBack(R.layout.activity_incomestat,R.string.srtj);
        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        tvTab3 = (TextView) findViewById(R.id.tv_tab3);

        tvDate = (TextView) findViewById(R.id.tv_date);
        //面板日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
        // Today in yyyy年M月d日 form with no padding, matching what getDayBaoParam rewrites.
        dayBao = sdf.format(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1.
        int month = calendar.get(Calendar.MONTH)+1;
        monthBao = year+"年"+month+"月";
        // Replaced by dayBao once the day tab is selected at the end of onCreate.
        tvDate.setText(monthBao);
        String monthend = Utils.getMonthDays(year,month)+"";
        monthBaoBegin = year+"-"+month+"-1";
        // Example: for month 2 the range is year-2-1 to year-2-N, with N the day count from
        // Utils.getMonthDays.
        monthBaoEnd = year+"-"+month+"-"+monthend;

        String weekstrs = Utils.getWeekstr();
        // Joins the month label, the week number from Utils.getWeekOfMonth and the range text.
        weekBao = monthBao+"第"+Utils.getWeekOfMonth()+"周"+weekstrs;
        //周报日期
        String[] strs = weekstrs.split("~");
        // Expects one '~' and a '.' on each side of the range text; any other shape makes the
        // array indexing throw.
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
        // Three items per row; refresh and load-more gestures are off, so only the tabs and
        // pickers change the list.
        xrv_main.setLayoutManager(statiscListAdapter.gridLayoutManager(context,3));
        xrv_main.setAdapter(statiscListAdapter);
        xrv_main.setPullRefreshEnabled(false);
        xrv_main.setLoadingMoreEnabled(false);

        // The merchant id is set once and reused by every request; the request fields exist
        // because field initializers run before onCreate.
        statisticDayAsyPost.merchant_id = getUserId_2();
        statisticDayAsyPost.day = getDayBaoParam();

        statisticWeekAsyPost.merchant_id = getUserId_2();

        // The simulated tap selects the day tab and loads today's data.
        onButtonClick(tvTab1);
    }

    /**
     * Converts yyyy年M月d日 to yyyy-M-d, e.g. a label ending 年3月5日 ends in -3-5.
     */
    private String getDayBaoParam() {
        return dayBao.replace("年","-").replace("月","-").replace("日","");
    }

    @Override
    public void onButtonClick(View view) {
        // The ll_date branch relies on tabType from the last tab tap, which is 0 before any tap.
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

                // Week and month share one request object, so both range fields are set before
                // each execute to avoid sending the other tab's range.
                statisticWeekAsyPost.begin_time = weekBaoBegin;
                statisticWeekAsyPost.end_time = weekBaoEnd;
                statisticWeekAsyPost.execute(context);
                break;
            case R.id.tv_tab3:
                tabIndex(tvTab3);
                tabType = 2;

                tvDate.setText(monthBao);
                statisticWeekAsyPost.begin_time = monthBaoBegin;
                statisticWeekAsyPost.end_time = monthBaoEnd;
                statisticWeekAsyPost.execute(context);
                break;
            case R.id.ll_date:
                // tabType chooses the picker: 0 day, 1 week, 2 year-month.
                switch (tabType){
                    case 0:
                        Utils.showDataPicker(IncomeStatisticsActivity.this, 0, new OnDataPickerSelectListener() {
                            @Override
                            public void onDateSelect(String date) {
                                tvDate.setText(date);
                                // Saving the picked label keeps the day tab showing it on later
                                // returns.
                                dayBao = date;

                                statisticDayAsyPost.day = getDayBaoParam();
                                statisticDayAsyPost.execute(context);
                            }
                        });
                        break;
                    case 1:
                        Utils.getWeekbaoPicker(IncomeStatisticsActivity.this, new OnCityThreeLevelPickerSelectListener() {
                            @Override
                            public void onCitySelect(CityMod data1, CityMod data2, CityMod data3) {
                                // The three picker levels join into the label; data3.firstChar
                                // holds the M.d~M.d range text.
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

                                statisticWeekAsyPost.begin_time = weekBaoBegin;
                                statisticWeekAsyPost.end_time = weekBaoEnd;
                                statisticWeekAsyPost.execute(context);
                            }
                        });
                        break;
                    case 2:
                        // On confirm, rebuilds the month label and range as onCreate does, then
                        // reloads.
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
                                statisticWeekAsyPost.begin_time = monthBaoBegin;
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
     * Puts every tab back to gray text on white.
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
     * Resets all tabs first, so only the tapped tab ends up red.
     */
    private void tabIndex(TextView tv) {
        initTab();
        tv.setTextColor(ContextCompat.getColor(context, R.color.red9a));
        tv.setBackgroundResource(R.drawable.layer_white_red_btm_small);
    }

    /**
     * Day request; its callbacks use the adapter, which onCreate creates before the first execute.
     */
    private StatisticDayAsyPost statisticDayAsyPost = new StatisticDayAsyPost(new AsyCallBack<ArrayList<ZjmxMod>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<ZjmxMod> list) throws Exception {
            // A non-empty list replaces the rows; an empty one clears them so old figures do not
            // stay visible.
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
     * Range request used by both the week and month tabs; it handles results the same way as the
     * day request.
     */
    private StatisticWeekAsyPost statisticWeekAsyPost = new StatisticWeekAsyPost(new AsyCallBack<ArrayList<ZjmxMod>>() {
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
