/*
 * Drives the hotel home tab with several requests that share this fragment's views. On creation it
 * shows the stored receipt switch, asks the server for its real state, and loads page 1 of the
 * selected order type. Tapping the switch sends the new value; tapping a tab recolours both tabs,
 * changes type_id and reloads. A local broadcast either fetches one order and shows the grab
 * dialog, whose confirm sends the grab and reloads on success, or simply reloads page 1.
 */
package com.lc.ltoursj.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.adapter.HotelOrListAdapter;
import com.lc.ltoursj.conn.HotelHomeAsyPost;
import com.lc.ltoursj.conn.HotelQdAsyPost;
import com.lc.ltoursj.conn.HotelQdialogAsyPost;
import com.lc.ltoursj.conn.HotelQdsetAsyPost;
import com.lc.ltoursj.conn.HotelQdswichAsyPost;
import com.lc.ltoursj.dialog.QiangdanDialog;
import com.lc.ltoursj.model.HotelddDTO;
import com.lc.ltoursj.model.HotelddMod;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * Hotel home tab. It carries the receipt switch, today's counters and the grabbed orders waiting
 * for the user's confirmation (type_id 2) or payment (type_id 3). MESSAGE_DIALOG_ACTION opens the
 * grab dialog for the pushed order, and MESSAGE_REFRESH_ACTION reloads page 1.
 */
public class Home2Fragment extends BaseFragment {
    public static final String MESSAGE_DIALOG_ACTION = "com.lc.ltoursj.MESSAGE_DIALOG_ACTION";

    @Override
    protected int layoutId() {
        return R.layout.fragment_home2;
    }

    private CheckBox cbReceipt;
    private TextView tvTab1, tvTab2;

    /**
     * Besides the list, the same answer fills today's two counters.
     */
    private HotelHomeAsyPost hotelHomeAsyPost = new HotelHomeAsyPost(new PageCallBack<HotelddDTO>() {
        @Override
        public void onSuccess(String toast, int type, HotelddDTO hotelddDTO) throws Exception {
            ((TextView) rootView.findViewById(R.id.tv_todayqd)).setText(hotelddDTO.todayQd);
            ((TextView) rootView.findViewById(R.id.tv_todayqdyd)).setText(hotelddDTO.todayQdyd);
            showPage(type, hotelddDTO.arrayList, hotelddDTO.totalPage);
        }
    });

    /**
     * The server's switch is shown and stored, since MyReceiver opens the grab dialog only while
     * the stored flag is on.
     */
    private HotelQdswichAsyPost hotelQdswichAsyPost = new HotelQdswichAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            // Any answer other than "on" turns the switch off; setChecked does not fire the click
            // listener, so this sends no set request.
            cbReceipt.setChecked("on".equals(s));
            BaseApplication.basePreferences.putQdCheck("on".equals(s));
        }
    });

    private HotelQdsetAsyPost hotelQdsetAsyPost = new HotelQdsetAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            // receipt_is still holds the value just sent, so the stored flag follows what the
            // server accepted.
            BaseApplication.basePreferences.putQdCheck("1".equals(hotelQdsetAsyPost.receipt_is));
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
            // The box was toggled by the tap; a refused change puts it back.
            cbReceipt.setChecked(!"1".equals(hotelQdsetAsyPost.receipt_is));
        }
    });

    private HotelQdAsyPost hotelQdAsyPost = new HotelQdAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            // Reloads page 1 of the current tab after a successful grab.
            loadFirstPage();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private HotelQdialogAsyPost hotelQdialogAsyPost = new HotelQdialogAsyPost(new AsyCallBack<HotelddMod>() {
        @Override
        public void onSuccess(String toast, int type, HotelddMod hotelddMod) throws Exception {
            // A new dialog is built for each pushed order and filled from the fetched order.
            QiangdanDialog qiangdanDialog = new QiangdanDialog(context);
            qiangdanDialog.setData(hotelddMod);
            qiangdanDialog.setOnItemClick(new QiangdanDialog.OnItemClick() {
                @Override
                public void onOkItemClick(HotelddMod hotelddMod) {
                    hotelQdAsyPost.hotel_id = getUserId();
                    hotelQdAsyPost.hotel_order_id = hotelddMod.id;
                    hotelQdAsyPost.execute(context);
                }
            });
            qiangdanDialog.show();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_DIALOG_ACTION.equals(intent.getAction())) {
                hotelQdialogAsyPost.hotel_order_id = intent.getStringExtra("id");
                // The fragment's own context is named explicitly because the receiver's context
                // parameter shadows the field.
                hotelQdialogAsyPost.execute(Home2Fragment.this.context, false);
            } else {
                // The only other action in the filter is MESSAGE_REFRESH_ACTION.
                loadFirstPage();
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cbReceipt = (CheckBox) rootView.findViewById(R.id.cb_receipt);
        // The stored flag shows at once and is replaced when the server's answer arrives.
        cbReceipt.setChecked(BaseApplication.basePreferences.getQdCheck());
        tvTab1 = (TextView) rootView.findViewById(R.id.tv_tab1);
        tvTab2 = (TextView) rootView.findViewById(R.id.tv_tab2);
        setBtnOnClick(R.id.cb_receipt, R.id.tv_tab1, R.id.tv_tab2);

        initPagedList(new HotelOrListAdapter(context) {
            @Override
            public void onItemClick(int position, HotelddMod itemData) {
            }
        });

        // Registered here and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter(MESSAGE_DIALOG_ACTION);
        // Both actions reach the same receiver, which tells them apart by action.
        filter.addAction(TwoFragment.MESSAGE_REFRESH_ACTION);
        LocalBroadcastManager.getInstance(context).registerReceiver(messageReceiver, filter);

        hotelQdswichAsyPost.hotel_id = getUserId();
        hotelQdswichAsyPost.execute(context, false);
        hotelHomeAsyPost.hotel_id = getUserId();
        // type_id must be set before the first request, since the parser reads it as a number.
        hotelHomeAsyPost.type_id = "2";
        loadFirstPage();
    }

    @Override
    protected void loadPage(int page, int type) {
        hotelHomeAsyPost.page = "" + page;
        hotelHomeAsyPost.execute(context, type);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_receipt:
                // The box is already toggled when the click arrives.
                hotelQdsetAsyPost.hotel_id = getUserId();
                // isChecked already reflects the tap, so "1" means the user has just turned
                // receipt on.
                hotelQdsetAsyPost.receipt_is = cbReceipt.isChecked() ? "1" : "0";
                hotelQdsetAsyPost.execute(context);
                break;
            case R.id.tv_tab1:
                selectTab(tvTab1, tvTab2, "2");
                break;
            case R.id.tv_tab2:
                selectTab(tvTab2, tvTab1, "3");
                break;
        }
    }

    /**
     * Highlights one tab, resets the other, switches the order type and reloads from page 1, so
     * pages of the two types never mix in the list.
     */
    private void selectTab(TextView on, TextView off, String typeId) {
        on.setTextColor(ContextCompat.getColor(context, R.color.blue48));
        on.setBackgroundResource(R.drawable.layer_white_blue_btm_small);
        off.setTextColor(ContextCompat.getColor(context, R.color.gray66));
        off.setBackgroundResource(R.color.white);
        hotelHomeAsyPost.type_id = typeId;
        loadFirstPage();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }
}
