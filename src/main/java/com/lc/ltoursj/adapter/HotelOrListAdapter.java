/*
 * Renders rows from HotelddMod items using item_hotelddlist, and each row holds a nested ListView
 * fed by a fresh HotelQrddAdapter over the item's arrayList. load sets the fixed texts and both
 * click listeners first. It then hides the description and contact views and reveals them
 * according to qdtype.
 */
package com.lc.ltoursj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.model.HotelddMod;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 * Hotel order rows with a nested ListView of details. Taps on the row and taps on a nested line
 * both reach onItemClick with this row's position and item.
 */
public abstract class HotelOrListAdapter extends AppRecyclerAdapter {


    public HotelOrListAdapter(Context context) {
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

        @BoundView(R.id.tv_ordermoney)
        private TextView tvomoney;

        @BoundView(R.id.lv_main)
        private ListView lvmain;

        @BoundView(R.id.ll_lxr)
        private View vLxr;

        @BoundView(R.id.tv_desc)
        private TextView tv_desc;

        @BoundView(R.id.tv_lxr)
        private TextView tv_lxr;

        @BoundView(R.id.tv_lxrphone)
        private TextView tv_lxrphone;



        @Override
        public int resourceId() {
            return R.layout.item_hotelddlist;
        }

        @Override
        public void load(final int position, final HotelddMod hotelddMod) {
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HotelOrListAdapter) adapter).onItemClick(position, hotelddMod);
                }
            });
            tvtitle.setText(hotelddMod.title);
            tvzc.setText(hotelddMod.breakfast);
            tvomoney.setText(hotelddMod.ordermoney);
            // A new nested adapter is built on every load, so the inner list always shows the
            // current item's arrayList and not one left from a recycled holder.
            HotelQrddAdapter hotelQrddAdapter = new HotelQrddAdapter(context, hotelddMod.arrayList);
            lvmain.setAdapter(hotelQrddAdapter);
            // linePosition and id go unused, so the subclass cannot tell which detail line was
            // tapped.
            lvmain.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int linePosition, long id) {
                    ((HotelOrListAdapter) adapter).onItemClick(position, hotelddMod);
                }
            });

            // Both optional views are hidden before the switch because the holder is reused;
            // without this reset, a row whose qdtype is not 3 could keep the description or
            // contact block from an earlier item.
            vLxr.setVisibility(View.GONE);
            tv_desc.setVisibility(View.GONE);
            // With qdtype 2 only tv_desc shows, holding state. With qdtype 3 it also shows the
            // contact block, where name and phone follow their labels. Any other value, such as 1,
            // leaves both hidden.
            switch (hotelddMod.qdtype){
                case 2:
                    tv_desc.setVisibility(View.VISIBLE);
                    tv_desc.setText(hotelddMod.state);
                    break;
                case 3:
                    tv_desc.setVisibility(View.VISIBLE);
                    tv_desc.setText(hotelddMod.state);
                    vLxr.setVisibility(View.VISIBLE);
                    tv_lxr.setText("联系人 " + hotelddMod.lxr);
                    tv_lxrphone.setText("联系电话 " + hotelddMod.lxrphone);
                    break;
            }
        }
    }
}
