/*
 * Message list fragment backed by the local push message table. initData reads the rows stored for
 * the current user, last stored row first, and hands them to the adapter. Pull-to-refresh, a
 * long-press delete and an in-process broadcast all reload the list through initData. Tapping a
 * message of type "1" opens its url in a web view. The broadcast receiver is registered when the
 * activity is created and unregistered in onDestroy, and both steps use the mMessageReceiver
 * field.
 */
package com.lc.ltoursj.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltoursj.R;
import com.lc.ltoursj.activity.MyWebviewActivity;
import com.lc.ltoursj.adapter.MsgListAdapter;
import com.lc.ltoursj.db.BaseDB;
import com.lc.ltoursj.db.JPushMsgDbEntity;
import com.lc.ltoursj.dialog.ClearDialog;
import com.lc.ltoursj.model.Msg;
import com.lc.ltoursj.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TwoFragment extends BaseFragment {
    @Override
    protected int layoutId() {
        return R.layout.fragment_two;
    }

    private XRecyclerView xrv_main;
    private MsgListAdapter msgListAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        xrv_main = (XRecyclerView) rootView.findViewById(R.id.xrv_main);
        // An anonymous adapter subclass lets the click handlers reach xrv_main, initData and this
        // fragment's startActivity.
        msgListAdapter = new MsgListAdapter(getActivity()) {
            @Override
            public void onItemClick(int position, Msg msgMod) {
                // The type is compared as a string. Only "1" has an action; "2" and any other
                // value fall through with nothing done.
                switch (msgMod.type){
                    case "1":
                        Intent intent=new Intent(getActivity(),MyWebviewActivity.class);
                        intent.putExtra("title",msgMod.title);
                        intent.putExtra("url",msgMod.url);
                        startActivity(intent);
                        break;
                    case "2":
                        break;
                }
            }

            @Override
            public void onItemLongClick(int position, final Msg msgMod) {
                ClearDialog clearDialog=new ClearDialog(context);
                clearDialog.setTitlename(R.string.dg_removemsg);
                clearDialog.setOnItemClick(new ClearDialog.OnItemClick() {
                    @Override
                    public void onOkItemClick(View v) {
                        // The entity passed to delete carries only msgid, copied from the
                        // long-pressed message.
                        JPushMsgDbEntity jd = new JPushMsgDbEntity();
                        jd.msgid = msgMod.id;
                        BaseDB.jPushMsgTable.delete(jd);
                        // After the delete, the list is cleared, rebuilt from the table, and
                        // refreshComplete ends any pull indicator; these are the same steps as
                        // onRefresh.
                        msgListAdapter.clear();
                        initData();
                        xrv_main.refreshComplete();
                    }
                });
                clearDialog.show();

            }
        };
        // Load-more is off because initData loads every stored row at once, so pull-to-refresh is
        // the only reload gesture.
        xrv_main.setLoadingMoreEnabled(false);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(msgListAdapter.verticalLayoutManager(getActivity()));
        xrv_main.setAdapter(msgListAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The clear is what empties the view when no rows remain, because initData skips
                // setList for an empty table.
                msgListAdapter.clear();
                initData();
                xrv_main.refreshComplete();
            }

            @Override
            public void onLoadMore() {

            }
        });
        registerMessageReceiver();
        initData();
    }

    private void initData() {
        // A null or empty result leaves the adapter untouched.
        List<JPushMsgDbEntity> jpList = BaseDB.jPushMsgTable.queryBy(getUserId());
        if (jpList != null && !jpList.isEmpty()) {
            ArrayList<Msg> msgList = new ArrayList<>();
            // The loop walks backwards, so the last row returned appears first: rows A, B, C are
            // shown as C, B, A.
            for (int i = jpList.size() - 1; i >= 0; i--) {
                JPushMsgDbEntity jd = jpList.get(i);
                Msg msgMod = new Msg();
                msgMod.id = jd.msgid;
                msgMod.title = jd.title;
                msgMod.date = jd.date;
                msgMod.msg = jd.msg;
                msgMod.type = jd.type;
                msgMod.url = jd.url;
                msgMod.orderid = jd.orderid;
                msgList.add(msgMod);
            }
            msgListAdapter.setList(msgList);
        }
    }

    /**
     * Fills the adapter with three fixed sample messages of type "3" instead of reading the table.
     */
    private void testData() {
        ArrayList<Msg> msgList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            Msg msgMod = new Msg();
            msgMod.type = "3";
            msgMod.title = "通知：";
            msgMod.date = "2018年2月13日 15:41";
            msgMod.msg = "您有一笔旅游订单还未付款，请及时支付.";
            msgList.add(msgMod);

        }
        msgListAdapter.setList(msgList);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // Only the refresh action is handled. Unlike onRefresh, the list is not cleared
                // first, so setList alone decides what happens to rows already shown.
                if (MESSAGE_REFRESH_ACTION.equals(intent.getAction())) {
                    initData();
                    Log.i(TAG, "onReceive");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static final String MESSAGE_REFRESH_ACTION = "com.lc.ltoursj.MESSAGE_REFRESH_ACTION";

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_REFRESH_ACTION);
        // LocalBroadcastManager delivers only broadcasts sent through it within this app process.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mMessageReceiver, filter);
    }

    private MessageReceiver mMessageReceiver;

    @Override
    public void onDestroy() {
        // This pairs with the registration made in onActivityCreated, so the receiver stops
        // calling initData once the fragment is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
