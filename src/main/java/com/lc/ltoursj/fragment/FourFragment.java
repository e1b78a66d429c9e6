/*
 * Shows the merchant's reservations as a list paged through BaseFragment: loadPage puts the page
 * into the request and sends it with the load type, and the callback passes the returned list and
 * page count to showPage.
 */
package com.lc.ltoursj.fragment;

import android.os.Bundle;

import com.lc.ltoursj.R;
import com.lc.ltoursj.adapter.YuyueListAdapter;
import com.lc.ltoursj.conn.YuyueListAsyPost;
import com.lc.ltoursj.model.YuyueMod;
import com.lc.ltoursj.model.YuyueModDTO;

/**
 * Merchant "more" tab: the customers' reservations, paged. Pull refreshes from page 1.
 */
public class FourFragment extends BaseFragment {

    @Override
    protected int layoutId() {
        return R.layout.fragment_four;
    }

    private YuyueListAsyPost yuyueListAsyPost = new YuyueListAsyPost(new PageCallBack<YuyueModDTO>() {
        @Override
        public void onSuccess(String toast, int type, YuyueModDTO yuyueModDTO) throws Exception {
            showPage(type, yuyueModDTO.arrayList, yuyueModDTO.totalPage);
        }
    });

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPagedList(new YuyueListAdapter(context) {
            @Override
            public void onItemClick(int position, YuyueMod mod) {
            }
        });
        // The merchant id must be set before loadFirstPage sends the first request.
        yuyueListAsyPost.merchant_id = getUserId();
        loadFirstPage();
    }

    @Override
    protected void loadPage(int page, int type) {
        // The request carries the page number as a string.
        yuyueListAsyPost.page = "" + page;
        yuyueListAsyPost.execute(context, type);
    }
}
