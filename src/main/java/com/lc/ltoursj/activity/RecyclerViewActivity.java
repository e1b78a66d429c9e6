/*
 * Shows a vertical list backed by HomeListAdapter. A swipe-to-refresh replaces the contents with
 * generated test items, and an inner scroll listener drives paging. onRefresh swaps the data,
 * notifies the adapter and calls reset() on the listener so paging restarts from page 1. The
 * listener remembers the item count seen at the last load. Once the list has grown past that count
 * and the last item is in view, it bumps the page and calls onLoadMore, which appends data for
 * page 2 and only shows a toast from page 3 on.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.adapter.HomeListAdapter;
import com.lc.ltoursj.model.HomeListmodel;
import com.lc.ltoursj.util.Log;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * Demo list screen: pull-to-refresh replaces the list with six test items, and scrolling to the
 * end appends six more once.
 */
public class RecyclerViewActivity extends BaseActivity {

    private RecyclerView rv_main;

    private SwipeRefreshLayout srl;
    private HomeListAdapter homeListAdapter;

    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_recycler, R.string.mylist);

        rv_main = (RecyclerView) findViewById(R.id.rv_main);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl_main);

        srl.setColorSchemeColors(ContextCompat.getColor(context, R.color.blue));

        homeListAdapter = new HomeListAdapter(context) {
            @Override
            public void onItemClick(int position, HomeListmodel homeListmodel) {

            }
        };

        rv_main.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = homeListAdapter
                .verticalLayoutManager(context);
        rv_main.setLayoutManager(linearLayoutManager);

        rv_main.setAdapter(homeListAdapter);

        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                testData(1);
                srl.setRefreshing(false);
                homeListAdapter.notifyDataSetChanged();
                // reset() clears previousTotal and the page but not loading; the smaller new list
                // still exceeds the zeroed previousTotal on the next scroll, and that clears
                // loading again.
                endlessRecyclerOnScrollListener.reset();
                UtilToast.show("Refresh Complete.");
            }
        });

        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                if (currentPage > 2) {
                    UtilToast.show("Load Complete.");
                } else {
                    testData(2);
                    UtilToast.show("Load more.");
                }
            }
        };

        rv_main.addOnScrollListener(endlessRecyclerOnScrollListener);
    }

    /**
     * type 1 replaces the adapter's list with six fresh items through setList; any other value
     * appends six through addList.
     */
    private void testData(int type) {
        ArrayList<AppRecyclerAdapter.Item> arrayList = new ArrayList<>();
        arrayList.addAll(HomeListmodel.testData(6));
        if (type == 1) {
            homeListAdapter.setList(arrayList);
        } else {
            homeListAdapter.addList(arrayList);
        }
    }

    public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

        int visibleItemCount;
        int totalItemCount;
        int firstVisibleItem;
        private int previousTotal = 0;
        /**
         * Starts true, so no load fires until the item count first rises above previousTotal.
         */
        private boolean loading = true;

        private int currentPage = 1;

        private LinearLayoutManager mLinearLayoutManager;

        public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
            this.mLinearLayoutManager = linearLayoutManager;
        }

        public void reset() {
            previousTotal = 0;
            currentPage = 1;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            visibleItemCount = recyclerView.getChildCount();
            totalItemCount = mLinearLayoutManager.getItemCount();
            firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();

            Log.i(TAG,"totalItemCount",totalItemCount);
            Log.e(TAG,"previousTotal",previousTotal);
            Log.w(TAG,"visibleItemCount",visibleItemCount);

            // A load counts as finished only when the adapter's count grows; on page 3 onLoadMore
            // adds nothing, so loading stays true and no further page fires until reset().
            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                }
            }
            // True when the last item is on screen: with 6 items, 5 children and the first visible
            // at 1, 6 - 5 = 1 <= 1, so page 2 is requested and six more items are appended.
            if (!loading && (totalItemCount - visibleItemCount) <= firstVisibleItem) {
                currentPage++;
                onLoadMore(currentPage);
                loading = true;
            }
        }

        public abstract void onLoadMore(int currentPage);
    }

}
