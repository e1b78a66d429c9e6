/*
 * Shows a searchable, paged list of YzdetailMod items and returns the one the user taps to
 * whichever screen registered a data callback. The first page is requested on open. A keyboard
 * search resets to page 1 with a trimmed keyword, pull-to-refresh reloads page 1, and load-more
 * asks for the next page until totalPage is passed. One StageListAsyPost object serves every
 * request. Its execute type is 1 for page 1, which replaces the list, and 2 for later pages, which
 * append to it.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.ltoursj.R;
import com.lc.ltoursj.adapter.SsyzAdapter;
import com.lc.ltoursj.conn.StageListAsyPost;
import com.lc.ltoursj.model.YzdetailMod;
import com.lc.ltoursj.model.YzlistDTO;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilKeyBoard;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 注释: 驿站列表（搜索）
 */
public class SsYizhanListActivity extends BaseActivity {

    private EditText etSearch;
    private XRecyclerView xrv_main;

    private SsyzAdapter ssyzAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_yzlist, R.string.selyz);
        etSearch = (EditText) findViewById(R.id.et_ss);
        // Only the IME search action is handled. Returning false for other actions leaves them to
        // the default handling.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UtilKeyBoard.closeKeybord(etSearch);

                    String skey = etSearch.getText().toString();
                    currentIndex = 1;
                    yzListAsyPost.page = "1";
                    // The keyword stays on the shared request object, so later refreshes and
                    // load-mores reuse the last search term.
                    yzListAsyPost.keyword = TextUtils.isEmpty(skey) ? "" : skey.trim();
                    yzListAsyPost.execute(context, 1);
                    flag = true;
                }
                return flag;

            }
        });

        xrv_main = (XRecyclerView) findViewById(R.id.xrv_main);

        ssyzAdapter = new SsyzAdapter(context) {
            @Override
            public void onItemClick(int position, YzdetailMod yzdetailMod) {
                try {
                    // The chosen item is handed to the callback that RzInfoActivity (merchant) or
                    // RzInfo2Activity (hotel) registered, and this screen then closes. If no
                    // callback is registered it just closes; an exception is printed and the
                    // screen stays open.
                    AppCallBack callBack = SsYizhanListActivity.this.getAppCallBack(RzInfoActivity.class);
                    if (callBack instanceof RzInfoActivity.DataCallBack)
                        ((RzInfoActivity.DataCallBack) callBack).onData(yzdetailMod);
                    AppCallBack callBack2 = SsYizhanListActivity.this.getAppCallBack(RzInfo2Activity.class);
                    if (callBack2 instanceof RzInfo2Activity.DataCallBack)
                        ((RzInfo2Activity.DataCallBack) callBack2).onData(yzdetailMod);

                    SsYizhanListActivity.this.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        xrv_main.setLoadingMoreEnabled(true);
        xrv_main.setPullRefreshEnabled(true);
        xrv_main.setLayoutManager(ssyzAdapter.verticalLayoutManager(this));
        xrv_main.setAdapter(ssyzAdapter);
        xrv_main.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh resets paging to page 1 and replaces the list through type 1.
                currentIndex = 1;
                yzListAsyPost.page = "1";
                yzListAsyPost.execute(context, 1);
            }

            @Override
            public void onLoadMore() {
                // The index is raised before the check. With totalPage 3 and currentIndex 3, it
                // becomes 4, which is more than 3, so no request is sent and the "all loaded"
                // toast is shown.
                currentIndex++;
                if (currentIndex > totalPage) {
                    xrv_main.loadMoreComplete();
                    UtilToast.show(R.string.to_alloaded);
                } else {
                    // The page number is sent as a string. The callbacks compare it with "1" to
                    // tell a first-page result from a later one.
                    yzListAsyPost.page = "" + currentIndex;
                    yzListAsyPost.execute(context, 2);
                }
            }
        });

        // The initial load uses page 1 and whatever keyword the request object starts with.
        yzListAsyPost.page = "1";
        yzListAsyPost.execute(context, 1);
    }

    private void initData() {
        ArrayList<AppRecyclerAdapter.Item> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            YzdetailMod model = new YzdetailMod();
            model.title = "驿站名称";
            model.yznum = "000000";
            list.add(model);
        }
        ssyzAdapter.setList(list);
    }

    private StageListAsyPost yzListAsyPost = new StageListAsyPost(new AsyCallBack<YzlistDTO>() {

        @Override
        public void onSuccess(String toast, int type, YzlistDTO yzlistDTO) throws Exception {
            // totalPage is updated only from a non-empty response. Type 1 replaces the adapter
            // contents, and any other type appends to them.
            if (!yzlistDTO.arrayList.isEmpty()) {
                totalPage = yzlistDTO.totalPage;
                if (type == 1) {
                    ssyzAdapter.setList(yzlistDTO.arrayList);
                } else {
                    ssyzAdapter.addList(yzlistDTO.arrayList);
                }
            } else {
                // An empty first page clears the list. An empty later page leaves the shown items
                // unchanged.
                if (TextUtils.equals(yzListAsyPost.page, "1")) {
                    ssyzAdapter.clear();
                    ssyzAdapter.notifyDataSetChanged();
                }
            }

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // A failed first-page request clears the list, so stale results are not left on
            // screen.
            if (TextUtils.equals(yzListAsyPost.page, "1")) {
                ssyzAdapter.clear();
                ssyzAdapter.notifyDataSetChanged();
            } else {
                // The failed page is asked for again by the next load-more.
                currentIndex--;
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are stopped after every request, whichever gesture started it.
            xrv_main.loadMoreComplete();
            xrv_main.refreshComplete();
        }

    });

}
