/*
 * Binds a mixed list to two row kinds: TxmxMod items go to CpVHolder with layout item_hxmx, and
 * HxmxMod items go to Cp2VHolder with layout item_txmx. Both show title, date and description. The
 * first adds a price and forwards row taps to onItemClick. The second shows two coloured
 * label-and-value lines built by Utils.getHtmlTextview and has no tap handling.
 */
package com.lc.ltoursj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.model.HxmxMod;
import com.lc.ltoursj.model.TxmxMod;
import com.lc.ltoursj.util.Utils;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public abstract class TxmxListAdapter extends AppRecyclerAdapter {


    public TxmxListAdapter(Context context) {
        super(context);
        // Each model class is paired with its own holder, so items of both types can sit in one
        // list.
        addItemHolder(TxmxMod.class, CpVHolder.class);
        addItemHolder(HxmxMod.class, Cp2VHolder.class);
    }

    /**
     * Takes only TxmxMod, matching the one holder that reports taps; HxmxMod rows have no path to
     * this callback.
     */
    public abstract void onItemClick(int position, TxmxMod itemData);


    public static class CpVHolder extends ViewHolder<TxmxMod> {

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        @BoundView(R.id.tv_date)
        private TextView tvdate;

        @BoundView(R.id.tv_desc)
        private TextView tvdesc;

        @BoundView(R.id.tv_price)
        private TextView tvprice;

        @Override
        public int resourceId() {
            return R.layout.item_hxmx;
        }

        @Override
        public void load(final int position, final TxmxMod txmxMod) {
            tvtitle.setText(txmxMod.title);
            tvdate.setText(txmxMod.date);
            tvdesc.setText(txmxMod.desc);
            // price is set as given, with no currency pattern applied here.
            tvprice.setText(txmxMod.price);
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((TxmxListAdapter) adapter).onItemClick(position, txmxMod);
                }
            });
        }
    }


    public static class Cp2VHolder extends ViewHolder<HxmxMod> {

        public Cp2VHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        @BoundView(R.id.tv_date)
        private TextView tvdate;

        @BoundView(R.id.tv_desc)
        private TextView tvdesc;

        @BoundView(R.id.tv_jm)
        private TextView tvjm;

        @BoundView(R.id.tv_cash)
        private TextView tvcash;

        @Override
        public int resourceId() {
            return R.layout.item_txmx;
        }

        @Override
        public void load(int position, HxmxMod hxmxMod) {
            tvtitle.setText(hxmxMod.title);
            tvdate.setText(hxmxMod.date);
            tvdesc.setText(hxmxMod.desc);
            // Both lines pass colour red9a, a label, the item's value and an empty trailing
            // string, so they differ only in label and value.
            tvjm.setText(Utils.getHtmlTextview(context,R.color.red9a,"金米：",hxmxMod.jinmi,""));
            tvcash.setText(Utils.getHtmlTextview(context,R.color.red9a,"现金：",hxmxMod.cash,""));
        }
    }
}
