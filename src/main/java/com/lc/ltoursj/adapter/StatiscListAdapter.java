/*
 * Shows ZjmxMod items as item_statisc rows in a recycler adapter: the constructor pairs ZjmxMod
 * with CpVHolder, and each load copies the item's title and desc into the two text views.
 */
package com.lc.ltoursj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.model.ZjmxMod;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public abstract class StatiscListAdapter extends AppRecyclerAdapter {


    public StatiscListAdapter(Context context) {
        super(context);
        addItemHolder(ZjmxMod.class, CpVHolder.class);
    }

    public abstract void onItemClick(int position, ZjmxMod itemData);


    public static class CpVHolder extends ViewHolder<ZjmxMod> {

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        @BoundView(R.id.tv_desc)
        private TextView tvdesc;

        @Override
        public int resourceId() {
            return R.layout.item_statisc;
        }

        /**
         * load does not read position, so a row's content depends only on the item passed in.
         */
        @Override
        public void load(final int position, final ZjmxMod zjmxMod) {
            tvtitle.setText(zjmxMod.title);
            tvdesc.setText(zjmxMod.desc);

        }
    }
}
