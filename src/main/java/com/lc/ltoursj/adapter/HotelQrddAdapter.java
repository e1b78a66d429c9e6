/*
 * Feeds a plain list of Msg items into item_hotelqrdd rows, writing each item's title and msg into
 * two text views. Both hotel order adapters create one per order row for its nested ListView.
 */
package com.lc.ltoursj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.model.Msg;
import com.fenrilio.helper.adapter.AppHolderAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.util.List;

public class HotelQrddAdapter extends AppHolderAdapter<Msg, HotelQrddAdapter.ViewHolder> {

    public HotelQrddAdapter(Context context, List<Msg> data) {
        super(context, data);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<Msg> {

        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }

        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        @BoundView(R.id.tv_msg)
        private TextView tvmsg;

        @Override
        protected int resourceId() {
            return R.layout.item_hotelqrdd;
        }

        @Override
        protected void load(Context context, int position, View convertView, Msg msgMod) {
            tvtitle.setText(msgMod.title);
            tvmsg.setText(msgMod.msg);
        }

    }
}
