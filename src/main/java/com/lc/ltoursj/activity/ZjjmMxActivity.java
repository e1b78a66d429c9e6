/*
 * Shows a paged list of either account details (type 0) or gold-rice details (type 1), chosen by
 * the "type" intent extra, along with the balance passed in through the intent. Each list has its
 * own request object, and both callbacks fill the one shared adapter. Pull-to-refresh, load-more
 * and the two date pickers all set the request's page (and begin_time or end_time for a date pick)
 * before calling execute. The mode passed to execute tells the callback what to do with the rows:
 * 1 replaces them and 2 appends them. The currentIndex and totalPage counters are shared by both
 * request paths.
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
import com.lc.ltoursj.adapter.ZjmxListAdapter;
import com.lc.ltoursj.conn.JmmxListAsyPost;
import com.lc.ltoursj.conn.ZjmxListAsyPost;
import com.lc.ltoursj.model.ZjmxDTO;
import com.lc.ltoursj.model.ZjmxMod;
import com.lc.ltoursj.util.Utils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ZjjmMxActivity extends BaseActivity {

    private XRecyclerView xrv_main;
    private ZjmxListAdapter zjmxListAdapter;
    private TimePickerView pvTime;
    private TextView tvFromyear,tvFromonth,tvFromday,tvToyear,tvTomonth,tvToday;
    /**
     * Both are yyyy-MM-dd strings used only to check that the range stays in order. Each is
     * replaced only when a picked date passes that check.
     */
    private String dateFrom, dateTo;
    private int tabDatetype;//1开始时间 2 结束时间

    private int type;//0 账户明细  1 金米明细

    /**
     * Handles account-detail pages. Inside these callbacks, type is the callback's own parameter,
     * which is the mode given to execute, not the activity's type field.
     */
    private ZjmxListAsyPost zjmxListAsyPost = new ZjmxListAsyPost(new AsyCallBack<ZjmxDTO>() {
        @Override
        public void onSuccess(String toast, int type, ZjmxDTO zjmxDTO) throws Exception {
            if(!zjmxDTO.arrayList.isEmpty()){
                // totalPage changes only on a non-empty response, so an empty page keeps the
                // earlier total.
                totalPage = zjmxDTO.totalPage;
                if(type==1){
                    zjmxListAdapter.setList(zjmxDTO.arrayList);
                }else{
                    zjmxListAdapter.addList(zjmxDTO.arrayList);
                }
            }else{
                UtilToast.show(R.string.to_empty);
                // page is kept as a string, so it is compared with "1". An empty first page clears
                // the list, while an empty later page leaves the rows already shown.
                if(zjmxListAsyPost.page.equals("1")) {
                    zjmxListAdapter.clear();
                    zjmxListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed first page empties the list so that rows from an older filter or refresh
            // are not left on screen.
            if(zjmxListAsyPost.page.equals("1")) {
                zjmxListAdapter.clear();
                zjmxListAdapter.notifyDataSetChanged();
            } else {
                // The failed page is asked for again by the next load-more.
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Runs after success or failure and stops both the refresh and the load-more
            // indicators, whichever one started the request.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    /**
     * Same handling as the account-detail callback, but for gold-rice pages. It refers to its own
     * post when reading page.
     */
    private JmmxListAsyPost jmmxListAsyPost = new JmmxListAsyPost(new AsyCallBack<ZjmxDTO>() {
        @Override
        public void onSuccess(String toast, int type, ZjmxDTO zjmxDTO) throws Exception {
            if(!zjmxDTO.arrayList.isEmpty()){
                totalPage = zjmxDTO.totalPage;
                if(type==1){
                    zjmxListAdapter.setList(zjmxDTO.arrayList);
                }else{
                    zjmxListAdapter.addList(zjmxDTO.arrayList);
                }
            }else{
                UtilToast.show(R.string.to_empty);
                if(jmmxListAsyPost.page.equals("1")) {
                    zjmxListAdapter.clear();
                    zjmxListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            if(jmmxListAsyPost.page.equals("1")) {
                zjmxListAdapter.clear();
                zjmxListAdapter.notifyDataSetChanged();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default title is for account details. For type 1 it is replaced just below, together
        // with the tip text.
        initContenViewAndBack(R.layout.activity_zjmxlist, R.string.myacc3);

        TextView tv_ye = findViewById(R.id.tv_ye);

        // A missing extra falls back to 0, which means account details.
        type = getIntent().getIntExtra("type", 0);
        if(type==1){
            setTitleName(R.string.myacc4);
            TextView tv_tip = findViewById(R.id.tv_tip);
            tv_tip.setText(R.string.dqzhjm);

            String jmye = getIntent().getStringExtra("jmye");
            tv_ye.setText(jmye);
        }else{
            String rmbye = getIntent().getStringExtra("rmbye");
            tv_ye.setText(rmbye);
        }

        tvFromyear = findViewById(R.id.tv_fromyear);
        tvFromonth= findViewById(R.id.tv_fromonth);
        tvFromday= findViewById(R.id.tv_fromday);
        tvToyear= findViewById(R.id.tv_toyear);
        tvTomonth= findViewById(R.id.tv_tomonth);
        tvToday= findViewById(R.id.tv_today);

        xrv_main = findViewById(R.id.xrv_main);
        // Item clicks are ignored here.
        zjmxListAdapter = new ZjmxListAdapter(context){
            @Override
            public void onItemClick(int position, ZjmxMod zjmxMod) {

            }
        };
        xrv_main.setLayoutManager(zjmxListAdapter.verticalLayoutManager(context));
        xrv_main.setAdapter(zjmxListAdapter);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1 with mode 1, so the list is replaced and not
                // appended to.
                currentIndex = 1;
                if(type==0){
                    zjmxListAsyPost.page = "1";
                    zjmxListAsyPost.execute(context, 1);
                }else{
                    jmmxListAsyPost.page = "1";
                    jmmxListAsyPost.execute(context, 1);
                }
            }

            @Override
            public void onLoadMore() {
                // The index is advanced before the check. For example, with totalPage 3 and
                // currentIndex 3, it becomes 4, no request is sent, and the all-loaded toast is
                // shown.
                currentIndex++;
                if (currentIndex > totalPage) {
                    xrv_main.loadMoreComplete();
                    xrv_main.refreshComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    if(type==0){
                        zjmxListAsyPost.page = "" + currentIndex;
                        zjmxListAsyPost.execute(context, 2);
                    }else{
                        jmmxListAsyPost.page = "" + currentIndex;
                        jmmxListAsyPost.execute(context, 2);
                    }
                }
            }
        });

        // Locale.CHINA fixes the pattern's output, so substring(4) below always starts at the
        // first dash.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        long nowTime = System.currentTimeMillis();
        dateTo = simpleDateFormat.format(nowTime);
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // The default start is the same month and day one year back: Y-MM-DD becomes (Y-1)-MM-DD.
        // This string is not written to the pickers' text views or to either post's begin_time
        // here.
        dateFrom = (currentYear-1) + dateTo.substring(4);

        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
                int month = c.get(Calendar.MONTH) + 1;
                int day = c.get(Calendar.DATE);
                String year = c.get(Calendar.YEAR)+"";
                String monthString = null,dayString = null;
                // Pads to two digits so the string matches yyyy-MM-dd: month 3 becomes "03", and
                // day 12 stays "12".
                if (month > 9) {
                    monthString =month+ "";
                }else{
                    monthString ="0"+ month;
                }
                if (day > 9) {
                    dayString = day + "";
                }else{
                    dayString = "0" + day;
                }
                String datestr= year+"-"+monthString+"-"+dayString;

                // tabDatetype is set by onButtonClick before the picker opens, and it decides
                // which end of the range this pick edits.
                switch(tabDatetype){
                    case 1:
                        // A new start is checked against the current end. A negative difference
                        // means the start is after the end, so the pick is rejected with a toast.
                        // Equal dates are accepted.
                        long toTime = Utils.str2longTime2(dateTo);
                        long fromTime = Utils.str2longTime2(datestr);
                        long times = toTime - fromTime;
                        if(times<0){
                            UtilToast.show(R.string.to_tofromtime);
                        }else{
                            dateFrom = datestr;
                            tvFromyear.setText(year);
                            tvFromonth.setText(monthString);
                            tvFromday.setText(dayString);
                            // A changed filter restarts paging at page 1 in replace mode. Only the
                            // post for the current type gets the new begin_time.
                            currentIndex = 1;
                            if(type==0){
                                zjmxListAsyPost.page = "1";
                                zjmxListAsyPost.begin_time = datestr;
                                zjmxListAsyPost.execute(context, 1);
                            }else{
                                jmmxListAsyPost.page = "1";
                                jmmxListAsyPost.begin_time = datestr;
                                jmmxListAsyPost.execute(context, 1);
                            }
                        }
                        break;
                    case 2:
                        // Same as case 1, but here the new end is checked against the current
                        // start.
                        long toTime2 = Utils.str2longTime2(datestr);
                        long fromTime2 = Utils.str2longTime2(dateFrom);
                        long times2 = toTime2 - fromTime2;
                        if(times2<0){
                            UtilToast.show(R.string.to_tofromtime);
                        }else{
                            dateTo = datestr;
                            tvToyear.setText(year);
                            tvTomonth.setText(monthString);
                            tvToday.setText(dayString);
                            currentIndex = 1;
                            if(type==0){
                                zjmxListAsyPost.page = "1";
                                zjmxListAsyPost.end_time = datestr;
                                zjmxListAsyPost.execute(context, 1);
                            }else{
                                jmmxListAsyPost.page = "1";
                                jmmxListAsyPost.end_time = datestr;
                                jmmxListAsyPost.execute(context, 1);
                            }
                        }
                        break;
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "").build();

        // First load. merchant_id is set only here and stays on the post for every later refresh,
        // load-more and date change. No begin_time or end_time is set before this request.
        if(type==0){
            zjmxListAsyPost.merchant_id = getUserId_2();
            zjmxListAsyPost.page = "1";
            zjmxListAsyPost.execute(context, 1);
        }else{
            jmmxListAsyPost.merchant_id = getUserId_2();
            jmmxListAsyPost.page = "1";
            jmmxListAsyPost.execute(context, 1);
        }
    }

    @Override
    public void onButtonClick(View view) {
        // The id of the clicked row decides which end of the range the shared picker will edit.
        // The onTimeSelect callback reads tabDatetype, so it must be set before show.
        switch (view.getId()) {
            case R.id.ll_from:
                tabDatetype = 1;
                pvTime.show();
                break;
            case R.id.ll_to:
                tabDatetype = 2;
                pvTime.show();
                break;
        }
    }
}
