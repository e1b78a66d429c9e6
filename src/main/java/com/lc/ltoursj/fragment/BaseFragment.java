package com.lc.ltoursj.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.List;

/**
 * Base of the tab fragments. It inflates layoutId() into rootView and scales it once; subclasses
 * look their views up in onActivityCreated. Clicks registered with setBtnOnClick reach onClick.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected final String TAG = getClass().getSimpleName();
    protected View rootView;
    protected Context context;
    /**
     * Page numbers start at 1 in subclasses that page through lists, as in BaseActivity.
     */
    protected int currentIndex = 1;
    protected int totalPage;
    private XRecyclerView pagedList;
    private AppRecyclerAdapter pagedAdapter;

    protected abstract int layoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(layoutId(), container, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup(rootView);
        return rootView;
    }

    protected String getUserId() {
        return BaseApplication.basePreferences.getUserId();
    }

    /**
     * Each id must be in rootView; its clicks go to onClick.
     */
    protected void setBtnOnClick(int... ids) {
        for (int id : ids) {
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    protected void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    protected void startActivityPutExtra(Class<?> cls, String name, int value) {
        Intent it = new Intent(getActivity(), cls);
        it.putExtra(name, value);
        startActivity(it);
    }

    /**
     * Shows the adapter in R.id.xrv_main as a list paged from 1: a pull asks loadPage for page 1
     * again, a scroll to the end for the next page until totalPage is passed.
     */
    protected void initPagedList(AppRecyclerAdapter adapter) {
        pagedAdapter = adapter;
        pagedList = (XRecyclerView) rootView.findViewById(R.id.xrv_main);
        pagedList.setPullRefreshEnabled(true);
        pagedList.setLoadingMoreEnabled(true);
        pagedList.setLayoutManager(adapter.verticalLayoutManager(context));
        pagedList.setAdapter(adapter);
        pagedList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadFirstPage();
            }

            @Override
            public void onLoadMore() {
                currentIndex++;
                if (currentIndex > totalPage) {
                    pagedList.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    loadPage(currentIndex, 2);
                }
            }
        });
    }

    protected void loadFirstPage() {
        currentIndex = 1;
        loadPage(1, 1);
    }

    /**
     * Sends the request for a page of the list of initPagedList with type 1 for page 1 and type 2
     * for a further page; its PageCallBack shows the answer.
     */
    protected void loadPage(int page, int type) {
    }

    /**
     * The answer to loadPage; the subclass's onSuccess hands the page to showPage. A failure is
     * shown as a toast and clears the list when it was page 1; a failed further page is asked for
     * again by the next load-more. Either way the list stops loading.
     */
    protected class PageCallBack<T> extends AsyCallBack<T> {
        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            if (type == 1) {
                pagedAdapter.clear();
            } else {
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            pagedList.loadMoreComplete();
            pagedList.refreshComplete();
        }
    }

    /**
     * Type 1 replaces the list and type 2 appends a page. An empty first page clears it.
     */
    protected void showPage(int type, List<? extends AppRecyclerAdapter.Item> page, int pages) {
        if (!page.isEmpty()) {
            totalPage = pages;
            if (type == 1) {
                pagedAdapter.setList(page);
            } else {
                pagedAdapter.addList(page);
            }
        } else if (type == 1) {
            pagedAdapter.clear();
        }
    }
}
