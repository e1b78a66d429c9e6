package com.lc.ltoursj.fragment;

import android.os.Bundle;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltoursj.R;
import com.lc.ltoursj.adapter.YuyueListAdapter;
import com.lc.ltoursj.conn.YuyueListAsyPost;
import com.lc.ltoursj.model.YuyueMod;
import com.lc.ltoursj.model.YuyueModDTO;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * Merchant "more" tab: the customers' reservations, paged. Pull refreshes from page 1.
 */
public class FourFragment extends BaseFragment {

    @Override
    protected int layoutId() {
        return R.layout.fragment_four;
    }

    private XRecyclerView xrv_main;
    private YuyueListAdapter yuyueListAdapter;

    private YuyueListAsyPost yuyueListAsyPost = new YuyueListAsyPost(new AsyCallBack<YuyueModDTO>() {
        @Override
        public void onSuccess(String toast, int type, YuyueModDTO yuyueModDTO) throws Exception {
            // Type 1 replaces the list and type 2 appends a page. An empty first page clears it.
            if (!yuyueModDTO.arrayList.isEmpty()) {
                totalPage = yuyueModDTO.totalPage;
                if (type == 1) {
                    yuyueListAdapter.setList(yuyueModDTO.arrayList);
                } else {
                    yuyueListAdapter.addList(yuyueModDTO.arrayList);
                }
            } else if (type == 1) {
                yuyueListAdapter.clear();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            if (type == 1) {
                yuyueListAdapter.clear();
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }
    });

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        xrv_main = (XRecyclerView) rootView.findViewById(R.id.xrv_main);
        yuyueListAdapter = new YuyueListAdapter(context) {
            @Override
            public void onItemClick(int position, YuyueMod mod) {
            }
        };
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setLayoutManager(yuyueListAdapter.verticalLayoutManager(context));
        xrv_main.setAdapter(yuyueListAdapter);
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
                    yuyueListAsyPost.page = "" + currentIndex;
                    yuyueListAsyPost.execute(context, 2);
                }
            }
        });
        yuyueListAsyPost.merchant_id = getUserId();
        loadFirstPage();
    }

    private void loadFirstPage() {
        currentIndex = 1;
        yuyueListAsyPost.page = "1";
        yuyueListAsyPost.execute(context, 1);
    }
}
