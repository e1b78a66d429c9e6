/*
 * Hotel fund details list: a paged list with pull-to-refresh, load-more, and a start/end date
 * filter picked from one shared date picker. A single Zjmx2ListAsyPost is reused, and its page,
 * start_time, end_time and hotel_id persist between calls, so picking one bound keeps the other.
 * Request type 1 replaces the adapter's list, and type 2 appends to it. currentIndex and totalPage
 * track paging across the refresh, load-more and date callbacks, and onEnd stops both loading
 * spinners after each request.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltoursj.R;
import com.lc.ltoursj.adapter.ZjmxAdapter;
import com.lc.ltoursj.conn.Zjmx2ListAsyPost;
import com.lc.ltoursj.model.ZjmxDTO;
import com.lc.ltoursj.util.Utils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 酒店版--资金明细
 */

public class ZjMxActivity extends BaseActivity{

    private TextView tvFromyear;
    private TextView tvFromonth;
    private TextView tvFromday;
    private TextView tvToyear;
    private TextView tvTomonth;
    private TextView tvToday;
    /**
     * 1 means the picker is choosing the start date and 2 means the end date. onButtonClick sets
     * it before showing the picker.
     */
    private int tabDatetype;
    /**
     * yyyy-MM-dd strings used to keep start no later than end. Their initial values are only used
     * for that check, because the first request carries no dates.
     */
    private String dateFrom;
    private String dateTo;
    private TimePickerView pvTime;
    private XRecyclerView xrv_main;
    private ZjmxAdapter zjmxListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_zjmx, R.string.myacc3);
        setTitlebar2();

        TextView tvYe = (TextView)findViewById(R.id.tv_ye);
        String rmbye = getIntent().getStringExtra("rmbye");
        tvYe.setText(rmbye);

        tvFromyear = (TextView)findViewById(R.id.tv_fromyear);
        tvFromonth = (TextView)findViewById(R.id.tv_fromonth);
        tvFromday = (TextView)findViewById(R.id.tv_fromday);
        tvToyear = (TextView)findViewById(R.id.tv_toyear);
        tvTomonth = (TextView)findViewById(R.id.tv_tomonth);
        tvToday = (TextView)findViewById(R.id.tv_today);
        xrv_main = (XRecyclerView)findViewById(R.id.xrv_main);
        zjmxListAdapter = new ZjmxAdapter(context);
        xrv_main.setLayoutManager(zjmxListAdapter.verticalLayoutManager(context));
        xrv_main.setAdapter(zjmxListAdapter);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 with type 1, so the list is replaced rather than
                // appended.
                currentIndex = 1;
                zjmxListAsyPost.page = "1";
                zjmxListAsyPost.execute(context, 1);
            }
            @Override
            public void onLoadMore() {
                // The index is raised before the check. For example, with currentIndex 3 and
                // totalPage 3 it becomes 4, which is more than 3, so no request is sent and "all
                // loaded" is shown. It stays past the last page until a refresh or a new date
                // resets it to 1.
                currentIndex++;
                if (currentIndex>totalPage){
                    xrv_main.loadMoreComplete();
                    xrv_main.refreshComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    zjmxListAsyPost.page = currentIndex+"";
                    zjmxListAsyPost.execute(context, 2);
                }
            }
        });
        // Locale.CHINA fixes the digits and format. dateTo is today and serves as the default end
        // bound.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // 日期至
        dateTo = sdf.format(System.currentTimeMillis());
        // 日期从
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // substring(4) keeps "-MM-dd" from dateTo, so dateFrom is the same month and day with the
        // year lowered by one.
        dateFrom = (year-1)+dateTo.substring(4);
        // 日期选择组件
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int month = calendar.get(Calendar.MONTH)+1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                String yearStr = calendar.get(Calendar.YEAR)+"";
                // Zero-pads to two digits: month 3 gives "03", and 12 stays "12". This keeps
                // datestr in the yyyy-MM-dd form that str2longTime2 parses.
                String monthStr = month>9?month+"":"0"+month;
                String dayStr = day>9?day+"":"0"+day;
                String datestr = yearStr+"-"+monthStr+"-"+dayStr;
                switch (tabDatetype){
                    case 1:
                        // The check is strict less-than, so a start equal to the end is allowed,
                        // and only a start after the end is rejected.
                        long dTo = Utils.str2longTime2(dateTo);
                        long dFrom = Utils.str2longTime2(datestr);
                        if (dTo<dFrom){
                            UtilToast.show(R.string.to_tofromtime);
                            return;
                        }
                        dateFrom = datestr;
                        tvFromyear.setText(yearStr);
                        tvFromonth.setText(monthStr);
                        tvFromday.setText(dayStr);

                        // A new start date reloads from page 1 and replaces the list. end_time
                        // keeps whatever was sent earlier.
                        currentIndex = 1;
                        zjmxListAsyPost.page = currentIndex+"";
                        zjmxListAsyPost.start_time = datestr;
                        zjmxListAsyPost.execute(context, 1);
                        break;
                    case 2:
                        // dTo and dFrom are reused from case 1 because they are declared in the
                        // shared switch scope. Here the picked date is the end, and it is compared
                        // with the stored start.
                        dTo = Utils.str2longTime2(datestr);
                        dFrom = Utils.str2longTime2(dateFrom);
                        if (dTo<dFrom){
                            UtilToast.show(R.string.to_tofromtime);
                            return;
                        }
                        dateTo = datestr;
                        tvToyear.setText(yearStr);
                        tvTomonth.setText(monthStr);
                        tvToday.setText(dayStr);

                        currentIndex = 1;
                        zjmxListAsyPost.page = currentIndex+"";
                        zjmxListAsyPost.end_time = datestr;
                        zjmxListAsyPost.execute(context, 1);
                        break;
                    default:
                        break;
                }
            }
        }).setType(new boolean[]{true,true,true,false,false,false})//年月日时分秒 的显示与否
                .setLabel("年", "月", "日", "", "", "")
                .build();

        // hotel_id is set once here and reused by every later request on the same post object.
        zjmxListAsyPost.hotel_id = getUserId_2();
        zjmxListAsyPost.page = "1";
        zjmxListAsyPost.execute(context, 1);
    }

    /**
     * The two date areas share one picker, so tabDatetype must be set before show() to tell
     * onTimeSelect which bound was picked.
     */
    @Override
    public void onButtonClick(View v) {
        switch (v.getId()){
            case R.id.ll_from:
                tabDatetype = 1;
                pvTime.show();
                break;
            case R.id.ll_to:
                tabDatetype = 2;
                pvTime.show();
                break;
            default:
                break;
        }
    }

    private Zjmx2ListAsyPost zjmxListAsyPost = new Zjmx2ListAsyPost(new AsyCallBack<ZjmxDTO>() {
        @Override
        public void onSuccess(String toast, int type, ZjmxDTO t) throws Exception {
            // totalPage is updated only when rows arrive, so an empty result keeps the previous
            // page count.
            if (!t.arrayList.isEmpty()) {
                totalPage = t.totalPage;
                if (type == 1) {
                    zjmxListAdapter.setList(t.arrayList);
                } else {
                    zjmxListAdapter.addList(t.arrayList);
                }
            } else {
                UtilToast.show(R.string.to_empty);
                // An empty first page clears old rows. An empty later page leaves the rows already
                // loaded.
                if (zjmxListAsyPost.page.equals("1")){
                    zjmxListAdapter.clear();
                    zjmxListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed first page clears the list so stale rows from an earlier date range are not
            // shown.
            if (zjmxListAsyPost.page.equals("1")){
                zjmxListAdapter.clear();
                zjmxListAdapter.notifyDataSetChanged();
            } else {
                // The failed page is asked for again by the next load-more.
                currentIndex--;
            }
        }
        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both stop calls run whichever gesture started the request, so neither spinner is
            // left running after success or failure.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });
}
