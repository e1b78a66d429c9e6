/*
 * Paged list of records for a hotel account, filtered by a from/to date range chosen in one shared
 * date picker. onCreate builds the views and the list, then sends the first page request through
 * txmxListAsyPost. Pull-to-refresh, load-more and each accepted date pick reuse that same request
 * object, changing only its page and date fields before execute. Replies come back to its
 * callback, which replaces the adapter list for execute type 1 and appends for type 2. The
 * inherited currentIndex and totalPage track paging across all of these paths.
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
import com.lc.ltoursj.adapter.TxmxListAdapter;
import com.lc.ltoursj.conn.TxmxList2AsyPost;
import com.lc.ltoursj.model.TxmxDTO;
import com.lc.ltoursj.model.TxmxMod;
import com.lc.ltoursj.util.Utils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 *      提现明细
 * 酒店
 */
public class Tixianmx2Activity extends BaseActivity
{
    private XRecyclerView xrv_main;
    private TxmxListAdapter txmxListAdapter;

    /**
     * One picker serves both ends of the range. tabDatetype records which end it is editing: 1 for
     * from, 2 for to, set in onButtonClick before show().
     */
    private TimePickerView pvTime;
    private int tabDatetype;
    /**
     * Dates held as yyyy-MM-dd strings; each new pick is checked against them.
     */
    private String dateFrom, dateTo;

    private TextView tvFromyear, tvFromonth, tvFromday, tvToyear, tvTomonth, tvToday;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_txmx, R.string.txmx);
        setTitlebar2();

        tvFromyear = (TextView) findViewById(R.id.tv_fromyear);
        tvFromonth = (TextView) findViewById(R.id.tv_fromonth);
        tvFromday = (TextView) findViewById(R.id.tv_fromday);

        tvToyear = (TextView) findViewById(R.id.tv_toyear);
        tvTomonth = (TextView) findViewById(R.id.tv_tomonth);
        tvToday = (TextView) findViewById(R.id.tv_today);

        // dateTo starts as today in yyyy-MM-dd. dateFrom puts last year in front of the -MM-dd
        // tail that substring(4) cuts from dateTo. These starting values only serve as bounds for
        // the pick checks and are not copied into the request here.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        dateTo = sdf.format(System.currentTimeMillis());
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR) - 1;
        dateFrom = year + dateTo.substring(4);

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);
        txmxListAdapter = new TxmxListAdapter(context) {
            @Override
            public void onItemClick(int position, TxmxMod item) {

            }
        };

        xrv_main.setLayoutManager(txmxListAdapter.verticalLayoutManager(context));
        xrv_main.setAdapter(txmxListAdapter);

        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener()
        {
            @Override
            public void onRefresh() {
                // Refresh restarts paging at page 1, and execute type 1 tells the callback to
                // replace the list.
                currentIndex = 1;
                txmxListAsyPost.page = "1";
                txmxListAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                // The index is advanced before the check. With totalPage 3 and currentIndex 3 it
                // becomes 4, which exceeds 3, so only the all-loaded toast shows and no request is
                // sent. Type 2 requests append.
                currentIndex++;
                if (currentIndex > totalPage) {
                    xrv_main.loadMoreComplete();
                    xrv_main.refreshComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    txmxListAsyPost.page = "" + currentIndex;
                    txmxListAsyPost.execute(context, 2);
                }
            }
        });

        // txmxListAsyPost already exists here because field initializers run when the activity is
        // constructed, before onCreate.
        txmxListAsyPost.hotel_id = getUserId_2();
        txmxListAsyPost.page = "1";
        txmxListAsyPost.execute(context, 1);

        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener()
        {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // Calendar months are 0-based, hence +1. Month and day are zero-padded below, so 3
                // becomes "03" and 12 stays "12", matching the yyyy-MM-dd form of dateFrom and
                // dateTo.
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DAY_OF_MONTH);
                String strYear = cal.get(Calendar.YEAR) + "";

                String strM = "";
                String strDay = "";
                if (month > 9) {
                    strM = month + "";
                } else {
                    strM = "0" + month;
                }

                if (day > 9) {
                    strDay = day + "";
                } else {
                    strDay = "0" + day;
                }

                String datestr = strYear + "-" + strM + "-" + strDay;
                // tabDatetype is 0 before any tap; that matches no case, and the pick is ignored.
                switch (tabDatetype) {
                    case 1:
                        long toTime = Utils.str2longTime2(dateTo);
                        long fromTime = Utils.str2longTime2(datestr);
                        // Refuses a from-date later than the current to-date; equal dates pass. On
                        // refusal nothing changes and no request is sent.
                        if (toTime < fromTime) {
                            UtilToast.show(R.string.to_tofromtime);
                            return;
                        }
                        dateFrom = datestr;
                        tvFromyear.setText(strYear);
                        tvFromonth.setText(strM);
                        tvFromday.setText(strDay);
                        // A new range starts again from page 1 and replaces the list.
                        currentIndex = 1;
                        txmxListAsyPost.start_time = datestr;
                        txmxListAsyPost.page = "1";
                        txmxListAsyPost.execute(context, 1);
                        break;
                    case 2:
                        toTime = Utils.str2longTime2(datestr);
                        fromTime = Utils.str2longTime2(dateFrom);
                        // Mirror check for the to-date: it may not fall before the current
                        // from-date.
                        if (toTime < fromTime) {
                            UtilToast.show(R.string.to_tofromtime);
                            return;
                        }
                        dateTo = datestr;
                        tvToyear.setText(strYear);
                        tvTomonth.setText(strM);
                        tvToday.setText(strDay);
                        currentIndex = 1;
                        txmxListAsyPost.end_time = datestr;
                        txmxListAsyPost.page = "1";
                        txmxListAsyPost.execute(context, 1);
                        break;
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "", "", "")
                .build();
    }

    @Override
    public void onButtonClick(View view)
    {
        // A tap only records which end is being edited and opens the picker; the query runs from
        // onTimeSelect.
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

    /**
     * Shared request object for all list loads. The callbacks read its page field to tell whether
     * a reply was for the first page.
     */
    private TxmxList2AsyPost txmxListAsyPost = new TxmxList2AsyPost(new AsyCallBack<TxmxDTO>()
    {
        @Override
        public void onSuccess(String toast, int type, TxmxDTO txmxDTO) throws Exception {
            // totalPage is updated only from a non-empty page, so an empty reply keeps the
            // previous page count.
            if (!txmxDTO.arrayList.isEmpty()) {
                totalPage = txmxDTO.totalPage;
                if (type == 1) {
                    txmxListAdapter.setList(txmxDTO.arrayList);
                } else {
                    txmxListAdapter.addList(txmxDTO.arrayList);
                }
            } else {
                UtilToast.show(R.string.to_empty);
                // An empty first page clears rows left from an earlier range. An empty later page
                // leaves the loaded rows in place.
                if (txmxListAsyPost.page.equals("1")) {
                    txmxListAdapter.clear();
                    txmxListAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            if (txmxListAsyPost.page.equals("1")) {
                txmxListAdapter.clear();
                txmxListAdapter.notifyDataSetChanged();
            } else {
                // The failed page is asked for again by the next load-more.
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Stops both the refresh and the load-more indicators, whichever kind of load ended.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

}
