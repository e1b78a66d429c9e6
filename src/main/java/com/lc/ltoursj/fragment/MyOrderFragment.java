/*
 * Lists the hotel's orders page by page through one shared HotelOrListAsyPost. Its hotel_id,
 * status, order_number and page fields carry the filter from call to call. onActivityCreated wires
 * the tabs, the search box and the list, then loads status "1". A tab tap or a search only changes
 * one field and reloads page 1. Tapping a row opens the check-in code dialog, whose code is sent
 * through HCheckInAsyPost; a successful check-in reloads page 1.
 */
package com.lc.ltoursj.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.adapter.HotelOrderAdapter;
import com.lc.ltoursj.conn.HCheckInAsyPost;
import com.lc.ltoursj.conn.HotelOrListAsyPost;
import com.lc.ltoursj.dialog.OrderRzmDialog;
import com.lc.ltoursj.model.HotelddDTO;
import com.lc.ltoursj.model.HotelddMod;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilKeyBoard;
import com.fenrilio.helper.util.UtilToast;

/**
 * Hotel order tab. The tabs list orders by status (1 待入住, 2 已完成, 3 已取消), the search box
 * filters them by order number, and an order waiting for check-in opens the check-in code dialog.
 */
public class MyOrderFragment extends BaseFragment {

    @Override
    protected int layoutId() {
        return R.layout.fragment_myorder;
    }

    private TextView tvTab1, tvTab2, tvTab3;

    private HotelOrListAsyPost hotelOrListAsyPost = new HotelOrListAsyPost(new PageCallBack<HotelddDTO>() {
        @Override
        public void onSuccess(String toast, int type, HotelddDTO hotelddDTO) throws Exception {
            showPage(type, hotelddDTO.arrayList, hotelddDTO.totalPage);
        }
    });

    /**
     * On success the list is reloaded from page 1 so it shows the orders as the server now has
     * them; on failure only the server's message is shown.
     */
    private HCheckInAsyPost hCheckInAsyPost = new HCheckInAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            loadFirstPage();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvTab1 = (TextView) rootView.findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) rootView.findViewById(R.id.tv_tab2);
        tvTab3 = (TextView) rootView.findViewById(R.id.tv_tab3);
        setBtnOnClick(R.id.tv_tab1, R.id.tv_tab2, R.id.tv_tab3);

        final EditText etSearch = (EditText) rootView.findViewById(R.id.et_ss);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false for any other action leaves it to the EditText's own handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                UtilKeyBoard.closeKeybord(etSearch);
                // An empty box searches with "", which lists every order of the tab.
                String skey = etSearch.getText().toString();
                // selectTab never clears order_number, so a search stays applied when the user
                // switches tabs, until the box is searched again while empty.
                hotelOrListAsyPost.order_number = TextUtils.isEmpty(skey) ? "" : skey.trim();
                loadFirstPage();
                return true;
            }
        });

        initPagedList(new HotelOrderAdapter(context) {
            @Override
            public void onItemClick(int position, HotelddMod itemData) {
                OrderRzmDialog orderRzmDialog = new OrderRzmDialog(context);
                orderRzmDialog.setOnItemClick(new OrderRzmDialog.OnItemClick() {
                    @Override
                    public void onOkItemClick(String content) {
                        hCheckInAsyPost.hotel_id = getUserId();
                        hCheckInAsyPost.code = content;
                        hCheckInAsyPost.execute(context);
                    }
                });
                orderRzmDialog.show();
            }
        });

        // Both fields must be set before the first load; the list opens on status "1", the status
        // that tv_tab1 selects.
        hotelOrListAsyPost.hotel_id = getUserId();
        hotelOrListAsyPost.status = "1";
        loadFirstPage();
    }

    @Override
    protected void loadPage(int page, int type) {
        // The post takes the page as a string, and onSuccess passes the type it receives on to
        // showPage.
        hotelOrListAsyPost.page = "" + page;
        hotelOrListAsyPost.execute(context, type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab1:
                selectTab(tvTab1, "1", tvTab2, tvTab3);
                break;
            case R.id.tv_tab2:
                selectTab(tvTab2, "2", tvTab1, tvTab3);
                break;
            case R.id.tv_tab3:
                selectTab(tvTab3, "3", tvTab1, tvTab2);
                break;
        }
    }

    /**
     * Highlights one tab and greys the others, then stores its status and reloads from page 1. For
     * example, tapping tv_tab3 passes "3", with tvTab1 and tvTab2 as the tabs to grey.
     */
    private void selectTab(TextView on, String status, TextView... offs) {
        on.setTextColor(ContextCompat.getColor(context, R.color.blue48));
        on.setBackgroundResource(R.drawable.layer_white_blue_btm_small);
        for (TextView off : offs) {
            off.setTextColor(ContextCompat.getColor(context, R.color.gray66));
            off.setBackgroundResource(R.color.white);
        }
        hotelOrListAsyPost.status = status;
        loadFirstPage();
    }
}
