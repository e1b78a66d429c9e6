package com.lc.ltoursj.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.lc.ltoursj.R;
import com.lc.ltoursj.adapter.MsgListAdapter;
import com.lc.ltoursj.conn.MsgListAsyPost;
import com.lc.ltoursj.model.Msg;
import com.lc.ltoursj.model.MsgDTO;

/**
 * Hotel message tab, also hosted by MsglistActivity. It pages through the hotel's notices from the
 * server and reloads page 1 on pull or on MESSAGE_REFRESH_ACTION.
 */
public class MsgFragment extends BaseFragment {

    @Override
    protected int layoutId() {
        return R.layout.fragment_msg;
    }

    private MsgListAsyPost msgListAsyPost = new MsgListAsyPost(new PageCallBack<MsgDTO>() {
        @Override
        public void onSuccess(String toast, int type, MsgDTO msgDTO) throws Exception {
            showPage(type, msgDTO.arrayList, msgDTO.totalPage);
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
        // Notices carry no link and are kept on the server, so a tap or a long press does nothing.
        initPagedList(new MsgListAdapter(context) {
            @Override
            public void onItemClick(int position, Msg itemData) {
            }

            @Override
            public void onItemLongClick(int postion, Msg msgMod) {
            }
        });
        // Registered here and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(context).registerReceiver(refreshReceiver,
                new IntentFilter(TwoFragment.MESSAGE_REFRESH_ACTION));
        msgListAsyPost.hotel_id = getUserId();
        loadFirstPage();
    }

    @Override
    protected void loadPage(int page, int type) {
        msgListAsyPost.page = "" + page;
        msgListAsyPost.execute(context, type);
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(refreshReceiver);
        super.onDestroy();
    }
}
