/*
 * Binds IncomeMod items to item_income rows: title, formatted date, order number and price, the
 * plain description, and an icon picked from payType. The row root forwards taps to the subclass's
 * onItemClick with the position and item from the latest load.
 */
package com.lc.ltoursj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.model.IncomeMod;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public abstract class IncomeListAdapter extends AppRecyclerAdapter {


    public IncomeListAdapter(Context context) {
        super(context);
        addItemHolder(IncomeMod.class, CpVHolder.class);
    }

    public abstract void onItemClick(int position, IncomeMod itemData);


    public static class CpVHolder extends ViewHolder<IncomeMod> {

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        @BoundView(R.id.tv_date)
        private TextView tvdate;

        @BoundView(R.id.tv_onum)
        private TextView tvonum;

        @BoundView(R.id.tv_desc)
        private TextView tvdesc;

        @BoundView(R.id.tv_price)
        private TextView tvprice;

        @BoundView(R.id.iv_desc)
        private ImageView ivdesc;

        @Override
        public int resourceId() {
            return R.layout.item_income;
        }

        @Override
        public void load(final int position, final IncomeMod incomeMod) {
            tvtitle.setText(incomeMod.title);
            // date, onum and price each go through String.format with a pattern read from the
            // string resources ortime, ornum and rmb; a pattern whose placeholder does not fit the
            // value's type throws while the row is bound.
            tvdate.setText(String.format(context.getString(R.string.ortime), incomeMod.date));
            tvonum.setText(String.format(context.getString(R.string.ornum), incomeMod.onum));
            tvdesc.setText(incomeMod.desc);
            tvprice.setText(String.format(context.getString(R.string.rmb), incomeMod.price));
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((IncomeListAdapter) adapter).onItemClick(position, incomeMod);
                }
            });
            // payType 0, 1 and 2 map to ny_b3, ny_b1 and ny_b2 in that order; any other value sets
            // no image, so a reused row keeps the icon of its previous item.
            switch (incomeMod.payType){
                case 0:
                    ivdesc.setImageResource(R.mipmap.ny_b3);
                    break;
                case 1:
                    ivdesc.setImageResource(R.mipmap.ny_b1);
                    break;
                case 2:
                    ivdesc.setImageResource(R.mipmap.ny_b2);
                    break;
            }

        }
    }
}
