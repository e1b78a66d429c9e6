/*
 * Shows a merchant's income as two totals and a paged list. The data comes from one of three
 * request objects, chosen by the intent extra "type": 0 for today, 1 for the month, 2 for the
 * cumulative view with a date range. Tab clicks, pull-to-refresh, load-more and date picks all
 * follow one pattern: set page (and the tab type or dates) on the chosen request object, then
 * execute it with 1 to replace the list or 2 to append to it. The three callbacks share the
 * adapter, the currentIndex and totalPage counters and the two total views. The first load is
 * started from onCreate by simulating a click on the first tab.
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
import com.lc.ltoursj.adapter.IncomeListAdapter;
import com.lc.ltoursj.conn.AllsrListAsyPost;
import com.lc.ltoursj.conn.MonthsrListAsyPost;
import com.lc.ltoursj.conn.TodaysrListAsyPost;
import com.lc.ltoursj.model.IncomeMod;
import com.lc.ltoursj.model.IncomeModDTO;
import com.lc.ltoursj.util.Utils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

// 今日收入、本月收入、累计收入
public class IncomeActivity extends BaseActivity {
    /**
     * tvFrom* and tvTo* show the range's start and end split into year, month and day; they are
     * written only after a date is picked in the picker.
     */
    private TextView tvTab1, tvTab2, tvFromyear, tvFromonth, tvFromday,tvToyear, tvTomonth, tvToday;
    private XRecyclerView xrv_main;
    private IncomeListAdapter incomeListAdapter;
    /**
     * type is the intent extra that picks the request object and is fixed after onCreate.
     * tabDatetype records which range end the picker is editing (1 for start, 2 for end) and is
     * set just before the picker is shown.
     */
    private int type, tabDatetype;
    private TimePickerView pvTime;
    /**
     * Range ends as "yyyy-MM-dd" strings, used only in the cumulative view; the picker callback
     * compares them and sends them as begin_time and end_time.
     */
    private String dateFrom, dateTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_incomelist, R.string.todaysr);
        tvTab1 = (TextView) findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) findViewById(R.id.tv_tab2);
        tvFromyear = (TextView) findViewById(R.id.tv_fromyear);
        tvFromonth = (TextView) findViewById(R.id.tv_fromonth);
        tvFromday = (TextView) findViewById(R.id.tv_fromday);
        tvToyear = (TextView) findViewById(R.id.tv_toyear);
        tvTomonth = (TextView) findViewById(R.id.tv_tomonth);
        tvToday = (TextView) findViewById(R.id.tv_today);
        TextView tvCash=(TextView) findViewById(R.id.tv_cash);
        TextView tvJinmi=(TextView) findViewById(R.id.tv_jm);

        // These amounts show only until the first response overwrites tv_cash and tv_jm in
        // onSuccess; a failed request leaves them at zero.
        tvCash.setText("0.00");
        tvJinmi.setText("0.00");

        findViewById(R.id.rl_datesel).setVisibility(View.GONE);
        // A missing extra yields 0, so the today view is the default. The request objects are
        // field initializers, so they already exist here and only need the merchant id.
        type = getIntent().getIntExtra("type", 0);
        // The title set by initContenViewAndBack fits case 0; cases 1 and 2 replace it.
        switch (type) {
            case 0:
                todaysrListAsyPost.merchant_id = getUserId_2();
                break;
            case 1:
                setTitleName(R.string.monthsr);
                monthsrListAsyPost.merchant_id = getUserId_2();
                break;

            case 2:
                setTitleName(R.string.ljsr);

                allsrListAsyPost.merchant_id = getUserId_2();
                // Only the cumulative view shows the date selector; rl_datesel was hidden above
                // for the other cases.
                findViewById(R.id.rl_datesel).setVisibility(View.VISIBLE);
                findViewById(R.id.v_line).setVisibility(View.GONE);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                dateTo = sdf.format(System.currentTimeMillis());
                Calendar calendar = Calendar.getInstance();
                int y = calendar.get(Calendar.YEAR);
                dateFrom = (y - 1) + dateTo.substring(4);
                break;
            default:

                break;
        }

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        // The empty override leaves list rows without any tap action.
        incomeListAdapter = new IncomeListAdapter(this) {
            @Override
            public void onItemClick(int position, IncomeMod item) {
            }
        };
        xrv_main.setLayoutManager(incomeListAdapter.verticalLayoutManager(context));
        xrv_main.setAdapter(incomeListAdapter);

        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 and executes with 1, so onSuccess replaces the list
                // rather than appending. The tab type and dates already on the request object are
                // kept.
                currentIndex = 1;
                switch (type) {
                    case 0:
                        todaysrListAsyPost.page = "1";
                        todaysrListAsyPost.execute(context, 1);
                        break;
                    case 1:
                        monthsrListAsyPost.page = "1";
                        monthsrListAsyPost.execute(context, 1);
                        break;

                    case 2:
                        allsrListAsyPost.page = "1";
                        allsrListAsyPost.execute(context, 1);
                        break;
                    default:

                        break;
                }
            }

            @Override
            public void onLoadMore() {
                // currentIndex is advanced before the check. With totalPage 3 and three pages
                // loaded it becomes 4, so no request is sent and both indicators are stopped here,
                // because no onEnd will run. A failed append later undoes the increment in onFail.
                currentIndex++;
                if (currentIndex > totalPage) {
                    xrv_main.loadMoreComplete();
                    xrv_main.refreshComplete();

                    UtilToast.show(R.string.to_alloaded);
                } else {
                    switch (type) {
                        case 0:
                            // page is a String field, so the counter is concatenated onto "";
                            // executing with 2 makes onSuccess append the rows.
                            todaysrListAsyPost.page = "" + currentIndex;
                            todaysrListAsyPost.execute(context, 2);
                            break;
                        case 1:
                            monthsrListAsyPost.page = "" + currentIndex;
                            monthsrListAsyPost.execute(context, 2);
                            break;
                        case 2:

                            allsrListAsyPost.page = "" + currentIndex;
                            allsrListAsyPost.execute(context, 2);
                            break;
                        default:

                            break;
                    }
                }
            }
        });

        // Passing the tab view straight to onButtonClick highlights tab 1 and sends the first
        // page-1 request for the chosen type, so the list loads on open without a tap.
        onButtonClick(findViewById(R.id.tv_tab1));

        // The picker shows only year, month and day columns; its selection callback writes the
        // start or end of the cumulative range depending on tabDatetype.
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Calendar.MONTH is zero-based, hence the +1. Month and day are zero-padded so the
                // string matches "yyyy-MM-dd"; for example, month 3 and day 7 become "03" and
                // "07".
                int mon = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String sYear = "" + calendar.get(Calendar.YEAR);
                String smon = ((mon > 9) ? (mon + "") : ("0" + mon));
                String sday = ((day > 9) ? (day + "") : ("0" + day));
                String datestr = sYear + "-" + smon + "-" + sday;

                switch (tabDatetype) {
                    case 1:
                        long endTime = Utils.str2longTime2(dateTo);
                        long newStartTime = Utils.str2longTime2(datestr);
                        // A start later than the current end is rejected with a toast and nothing
                        // changes. An equal start and end passes, since the test is strict.
                        if (endTime < newStartTime) {
                            UtilToast.show(R.string.to_tofromtime);
                            return;
                        }
                        dateFrom = datestr;
                        tvFromyear.setText(sYear);
                        tvFromonth.setText(smon);
                        tvFromday.setText(sday);

                        currentIndex = 1;
                        // Both ends are written because begin_time and end_time are assigned on
                        // the request object only in this callback. The list restarts at page 1
                        // and is replaced.
                        allsrListAsyPost.begin_time = dateFrom;
                        allsrListAsyPost.end_time = dateTo;
                        allsrListAsyPost.page = "1";
                        allsrListAsyPost.execute(context, 1);

                        break;

                    case 2:
                        long newEndTime = Utils.str2longTime2(datestr);
                        long startTime = Utils.str2longTime2(dateFrom);
                        // Mirrors case 1: an end before the current start is refused; otherwise
                        // the end is stored and page 1 of the new range is requested.
                        if (newEndTime < startTime) {
                            UtilToast.show(R.string.to_tofromtime);
                            return;
                        }
                        dateTo = datestr;
                        tvToyear.setText(sYear);
                        tvTomonth.setText(smon);
                        tvToday.setText(sday);

                        currentIndex = 1;
                        allsrListAsyPost.begin_time = dateFrom;
                        allsrListAsyPost.end_time = dateTo;
                        allsrListAsyPost.page = "1";
                        allsrListAsyPost.execute(context, 1);

                        break;
                }

            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", "", "", "").build();
    }


    @Override
    public void onButtonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab1:
                tvTab1.setTextColor(ContextCompat.getColor(context, R.color.red9a));
                tvTab2.setTextColor(ContextCompat.getColor(context, R.color.gray66));

                tvTab1.setBackgroundResource(R.drawable.layer_white_red_btm);
                tvTab2.setBackgroundResource(R.color.white);
                // Switching tabs resets paging and sends with 1, so the new tab's first page
                // replaces the old tab's rows.
                currentIndex = 1;
                switch (type) {
                    case 0:

                        todaysrListAsyPost.page = "1";
                        todaysrListAsyPost.type = "1";
                        todaysrListAsyPost.execute(context, 1);
                        break;
                    case 1:

                        monthsrListAsyPost.page = "1";
                        monthsrListAsyPost.type = "1";
                        monthsrListAsyPost.execute(context, 1);
                        break;
                    case 2:
                        allsrListAsyPost.page = "1";
                        allsrListAsyPost.type = "1";
                        allsrListAsyPost.execute(context, 1);
                        break;
                    default:

                        break;
                }
                break;
            case R.id.tv_tab2:
                tvTab2.setTextColor(ContextCompat.getColor(context, R.color.red9a));
                tvTab1.setTextColor(ContextCompat.getColor(context, R.color.gray66));

                tvTab2.setBackgroundResource(R.drawable.layer_white_red_btm);
                tvTab1.setBackgroundResource(R.color.white);
                currentIndex = 1;
                switch (type) {
                    case 0:

                        todaysrListAsyPost.page = "1";
                        todaysrListAsyPost.type = "2";
                        todaysrListAsyPost.execute(context, 1);
                        break;
                    case 1:

                        monthsrListAsyPost.page = "1";
                        monthsrListAsyPost.type = "2";
                        monthsrListAsyPost.execute(context, 1);
                        break;

                    case 2:
                        allsrListAsyPost.page = "1";
                        allsrListAsyPost.type = "2";
                        allsrListAsyPost.execute(context, 1);
                        break;
                    default:

                        break;
                }
                break;
            case R.id.ll_from:
                // pvTime is built at the end of onCreate, after the simulated tab click, so it
                // exists by the time a range end can be tapped.
                tabDatetype = 1;
                pvTime.show();
                break;
            case R.id.ll_to:
                tabDatetype = 2;
                pvTime.show();
                break;
        }
    }

    /**
     * Callback for the today view. The month and cumulative callbacks below match it, apart from
     * which request object's page they read.
     */
    private TodaysrListAsyPost todaysrListAsyPost = new TodaysrListAsyPost(new AsyCallBack<IncomeModDTO>() {
        @Override
        public void onSuccess(String toast, int type, IncomeModDTO incomeModDTO) throws Exception {
            TextView tvCash=(TextView) findViewById(R.id.tv_cash);
            TextView tvJinmi=(TextView) findViewById(R.id.tv_jm);

            // Totals are refreshed on every successful response, including load-more pages.
            tvCash.setText(incomeModDTO.rmb);
            tvJinmi.setText(incomeModDTO.jinmi);

            // totalPage is updated only when rows come back. An empty page 1 clears the list,
            // while an empty later page leaves the existing rows and totalPage untouched.
            if (!incomeModDTO.arrayList.isEmpty()) {
                totalPage = incomeModDTO.totalPage;
                if (type == 1) {
                    incomeListAdapter.setList(incomeModDTO.arrayList);
                } else {
                    incomeListAdapter.addList(incomeModDTO.arrayList);
                }
            } else {

                if (todaysrListAsyPost.page.equals("1")) {
                    incomeListAdapter.clear();
                    incomeListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // page is read back from the request object to tell whether the failure was a first
            // load, in which case the stale rows are cleared.
            if (todaysrListAsyPost.page.equals("1")) {
                incomeListAdapter.clear();
                incomeListAdapter.notifyDataSetChanged();
            } else {
                // The failed page is asked for again by the next load-more.
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    /**
     * Month-view callback, with the same handling as the today callback, driven by
     * monthsrListAsyPost.page.
     */
    private MonthsrListAsyPost monthsrListAsyPost = new MonthsrListAsyPost(new AsyCallBack<IncomeModDTO>() {
        @Override
        public void onSuccess(String toast, int type, IncomeModDTO incomeModDTO) throws Exception {
            TextView tvCash=(TextView) findViewById(R.id.tv_cash);
            TextView tvJinmi=(TextView) findViewById(R.id.tv_jm);

            tvCash.setText(incomeModDTO.rmb);
            tvJinmi.setText(incomeModDTO.jinmi);
            if (!incomeModDTO.arrayList.isEmpty()) {
                totalPage = incomeModDTO.totalPage;
                if (type == 1) {
                    incomeListAdapter.setList(incomeModDTO.arrayList);
                } else {
                    incomeListAdapter.addList(incomeModDTO.arrayList);
                }
            } else {

                if (monthsrListAsyPost.page.equals("1")) {
                    incomeListAdapter.clear();
                    incomeListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            if (monthsrListAsyPost.page.equals("1")) {
                incomeListAdapter.clear();
                incomeListAdapter.notifyDataSetChanged();
            } else {
                // The failed page is asked for again by the next load-more.
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });
    //累计收入
    private AllsrListAsyPost allsrListAsyPost = new AllsrListAsyPost(new AsyCallBack<IncomeModDTO>() {
        @Override
        public void onSuccess(String toast, int type, IncomeModDTO incomeModDTO) throws Exception {
            TextView tvCash=(TextView) findViewById(R.id.tv_cash);
            TextView tvJinmi=(TextView) findViewById(R.id.tv_jm);

            tvCash.setText(incomeModDTO.rmb);
            tvJinmi.setText(incomeModDTO.jinmi);
            if (!incomeModDTO.arrayList.isEmpty()) {
                totalPage = incomeModDTO.totalPage;
                if (type == 1) {
                    incomeListAdapter.setList(incomeModDTO.arrayList);
                } else {
                    incomeListAdapter.addList(incomeModDTO.arrayList);
                }
            } else {

                if (allsrListAsyPost.page.equals("1")) {
                    incomeListAdapter.clear();
                    incomeListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // The check reads allsrListAsyPost.page, so a failed date-range change, which always
            // asks for page "1", empties the list.
            if (allsrListAsyPost.page.equals("1")) {
                incomeListAdapter.clear();
                incomeListAdapter.notifyDataSetChanged();
            } else {
                // The failed page is asked for again by the next load-more.
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });


}
