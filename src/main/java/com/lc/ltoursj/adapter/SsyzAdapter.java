/*
 * Binds YzdetailMod items into item_ssyz rows that show a title and yznum, and hands row taps to
 * the subclass's onItemClick with the position and item from the latest load.
 */
package com.lc.ltoursj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.model.YzdetailMod;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public abstract class SsyzAdapter extends AppRecyclerAdapter {


    public SsyzAdapter(Context context) {
        super(context);
        addItemHolder(YzdetailMod.class, CpVHolder.class);
    }

    public abstract void onItemClick(int position, YzdetailMod itemData);


    public static class CpVHolder extends ViewHolder<YzdetailMod> {

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        @BoundView(R.id.tv_num)
        private TextView tvnum;

        @Override
        public int resourceId() {
            return R.layout.item_ssyz;
        }

        @Override
        public void load(final int position, final YzdetailMod yzdetailMod) {
            tvtitle.setText(yzdetailMod.title);
            tvnum.setText(yzdetailMod.yznum);
            // The tap listener is installed on the row root after the texts are set, and it is
            // replaced on each load, so a reused holder reports only its current item.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((SsyzAdapter) adapter).onItemClick(position, yzdetailMod);
                }
            });
        }
    }
}
