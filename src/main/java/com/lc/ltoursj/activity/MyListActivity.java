/*
 * Pull-to-refresh list screen filled with sample items: on open and on refresh the list is
 * replaced by three items from HomeListmodel.testData(3), and each load-more appends three more.
 * Tapping an item toasts its position.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltoursj.R;
import com.lc.ltoursj.adapter.HomeListAdapter;
import com.lc.ltoursj.conn.SaleClueListAsyGet;
import com.lc.ltoursj.model.HomeListmodel;
import com.lc.ltoursj.model.HomeModelDTO;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * 我的列表
 */
public class MyListActivity extends BaseActivity {

    @BoundView(R.id.xrv_main)
    private XRecyclerView xRecyclerView;
    private HomeListAdapter homeListAdapter;
    private SaleClueListAsyGet saleClueListAsyGet = new SaleClueListAsyGet(new AsyCallBack<HomeModelDTO>() {
        @Override
        public void onSuccess(String toast, int type, HomeModelDTO homeDTO) throws Exception {
            // An empty page shows the empty toast and keeps both the current list and totalPage.
            if (!homeDTO.arrayList.isEmpty()) {
                totalPage = homeDTO.totalPage;
                // type 1 replaces the adapter's items, and any other type appends them.
                if (type == 1) {
                    homeListAdapter.setList(homeDTO.arrayList);
                } else {
                    homeListAdapter.addList(homeDTO.arrayList);
                }
            } else {
                UtilToast.show(R.string.to_empty);
            }

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_mylist, R.string.mylist);
        // Anonymous subclass whose item click only toasts the tapped position.
        homeListAdapter = new HomeListAdapter(this) {

            @Override
            public void onItemClick(int position, HomeListmodel homelistmodel) {
                UtilToast.show("position: " +position);
            }
        };

        xRecyclerView.setLayoutManager(homeListAdapter.verticalLayoutManager(context));
        xRecyclerView.setAdapter(homeListAdapter);
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(true);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // testData fills the adapter right away, so both indicators can be stopped at once
                // in the same callback.
                testData(1);
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                testData(2);
                xRecyclerView.loadMoreComplete();
                xRecyclerView.refreshComplete();
            }
        });
        testData(1);
    }

    // 1 replaces the list, any other value appends
    private void testData(int type) {
        // A fresh list of three sample items is built on every call. For example, opening the
        // screen and then loading more twice leaves nine items.
        ArrayList<AppRecyclerAdapter.Item> arrayList = new ArrayList<>();
        arrayList.addAll(HomeListmodel.testData(3));
        if (type == 1) {
            homeListAdapter.setList(arrayList);
        } else {
            homeListAdapter.addList(arrayList);
        }
    }
}
