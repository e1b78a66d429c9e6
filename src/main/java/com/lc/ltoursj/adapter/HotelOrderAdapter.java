/*
 * Renders order rows from HotelddMod items with item_myorder: a title with order number,
 * breakfast, amount, contact name and phone, and a nested ListView of detail lines through a new
 * HotelQrddAdapter. Only the tv_qrdd view triggers onItemClick, and that view is visible only when
 * stype is 1. load sets the texts first, then hides tv_qrdd and the state label and reveals them
 * by stype.
 */
package com.lc.ltoursj.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.model.HotelddMod;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public abstract class HotelOrderAdapter extends AppRecyclerAdapter {


    public HotelOrderAdapter(Context context) {
        super(context);
        addItemHolder(HotelddMod.class, CpVHolder.class);
    }

    public abstract void onItemClick(int position, HotelddMod itemData);


    public static class CpVHolder extends ViewHolder<HotelddMod> {

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }


        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        @BoundView(R.id.tv_breakfast)
        private TextView tvzc;

        @BoundView(R.id.tv_lxr)
        private TextView tv_lxr;

        @BoundView(R.id.tv_lxrphone)
        private TextView tv_lxrphone;

        @BoundView(R.id.tv_ordermoney)
        private TextView tvomoney;

        @BoundView(R.id.lv_main)
        private ListView lvmain;

        @BoundView(R.id.tv_qrdd)
        private TextView tv_qrdd;

        @BoundView(R.id.tv_state)
        private TextView tv_state;



        @Override
        public int resourceId() {
            return R.layout.item_myorder;
        }

        @Override
        public void load(final int position, final HotelddMod hotelddMod) {
            // The listener is attached whatever stype is; when stype is not 1 the view is GONE and
            // cannot receive the tap.
            tv_qrdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HotelOrderAdapter) adapter).onItemClick(position, hotelddMod);
                }
            });
            // For title "A" and ordernum "123" this gives "A  订单编号：123", with two spaces before
            // the label.
            tvtitle.setText(hotelddMod.title + "  订单编号：" + hotelddMod.ordernum);
            tvzc.setText(hotelddMod.breakfast);
            tvomoney.setText(hotelddMod.ordermoney);
            tv_lxr.setText("联系人 " + hotelddMod.lxr);
            tv_lxrphone.setText("联系电话 " + hotelddMod.lxrphone);
            HotelQrddAdapter hotelQrddAdapter = new HotelQrddAdapter(context, hotelddMod.arrayList);
            lvmain.setAdapter(hotelQrddAdapter);

            // Resetting both views first keeps a reused holder from showing the tv_qrdd view or
            // the state text of the item it last bound.
            tv_state.setVisibility(View.GONE);
            tv_qrdd.setVisibility(View.GONE);
            // Values 2 and 3 both show state and differ only in colour, orie1 versus gray99; any
            // value other than 1, 2 or 3 shows neither view.
            switch (hotelddMod.stype){
                case 1:
                    tv_qrdd.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText(hotelddMod.state);
                    tv_state.setTextColor(ContextCompat.getColor(context, R.color.orie1));
                    break;
                case 3:
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText(hotelddMod.state);
                    tv_state.setTextColor(ContextCompat.getColor(context, R.color.gray99));
                    break;

            }
        }
    }
}
