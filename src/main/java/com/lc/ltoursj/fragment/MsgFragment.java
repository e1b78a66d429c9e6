package com.lc.ltoursj.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltoursj.R;
import com.lc.ltoursj.adapter.MsgListAdapter;
import com.lc.ltoursj.conn.MsgListAsyPost;
import com.lc.ltoursj.model.Msg;
import com.lc.ltoursj.model.MsgDTO;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * Hotel message tab, also hosted by MsglistActivity. It pages through the hotel's notices from the
 * server and reloads page 1 on pull or on MESSAGE_REFRESH_ACTION.
 */
public class MsgFragment extends BaseFragment {

    @Override
    protected int layoutId() {
        return R.layout.fragment_msg;
    }

    private XRecyclerView xrv_main;
    private MsgListAdapter msgListAdapter;

    private MsgListAsyPost msgListAsyPost = new MsgListAsyPost(new AsyCallBack<MsgDTO>() {
        @Override
        public void onSuccess(String toast, int type, MsgDTO msgDTO) throws Exception {
            // Type 1 replaces the list and type 2 appends a page. An empty first page clears it.
            if (!msgDTO.arrayList.isEmpty()) {
                totalPage = msgDTO.totalPage;
                if (type == 1) {
                    msgListAdapter.setList(msgDTO.arrayList);
                } else {
                    msgListAdapter.addList(msgDTO.arrayList);
                }
            } else if (type == 1) {
                msgListAdapter.clear();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            if (type == 1) {
                msgListAdapter.clear();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadFirstPage();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        xrv_main = (XRecyclerView) rootView.findViewById(R.id.xrv_main);
        // Notices carry no link and are kept on the server, so a tap or a long press does nothing.
        msgListAdapter = new MsgListAdapter(context) {
            @Override
            public void onItemClick(int position, Msg itemData) {
            }

            @Override
            public void onItemLongClick(int postion, Msg msgMod) {
            }
        };
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setLayoutManager(msgListAdapter.verticalLayoutManager(context));
        xrv_main.setAdapter(msgListAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }

            @Override
            public void onLoadMore() {
                currentIndex++;
                if (currentIndex > totalPage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    msgListAsyPost.page = "" + currentIndex;
                    msgListAsyPost.execute(context, 2);
                }
            }
        });
        // Registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver,
                new IntentFilter(TwoFragment.MESSAGE_REFRESH_ACTION));
        msgListAsyPost.hotel_id = getUserId();
        loadFirstPage();
    }

    private void loadFirstPage() {
        currentIndex = 1;
        msgListAsyPost.page = "1";
        msgListAsyPost.execute(context, 1);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
