/*
 * Binds HomeListmodel items to item_homelist rows in a recycler adapter that subclasses finish by
 * implementing onItemClick. The constructor pairs the model class with CpVHolder. Each load fills
 * the title, source and eye texts, wires the root tap to onItemClick, loads picurl into the left
 * image and then passes the item's rHeight to the scale helper for the root view.
 */
package com.lc.ltoursj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.model.HomeListmodel;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public abstract class HomeListAdapter extends AppRecyclerAdapter {


    public HomeListAdapter(Context context) {
        super(context);
        addItemHolder(HomeListmodel.class, CpVHolder.class);
    }

    /**
     * Called from a row's root tap with the position given at that row's most recent load and the
     * item bound then.
     */
    public abstract void onItemClick(int position, HomeListmodel itemData);


    public static class CpVHolder extends ViewHolder<HomeListmodel> {

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        @BoundView(R.id.tv_title)
        private TextView tvtitle;

        @BoundView(R.id.tv_source)
        private TextView tvsource;

        @BoundView(R.id.tv_eye)
        private TextView tveye;

        @BoundView(R.id.iv_left)
        private ImageView ivleft;

        @Override
        public int resourceId() {
            return R.layout.item_homelist;
        }

        @Override
        public void load(final int position, final HomeListmodel homeListmodel) {
            tvtitle.setText(homeListmodel.title);
            tvsource.setText(homeListmodel.source);
            tveye.setText(homeListmodel.eye);
            // The listener is replaced on every load, so a recycled holder reports the item it
            // shows now rather than the one it showed before.
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((HomeListAdapter) adapter).onItemClick(position,homeListmodel);
                }
            });
            GlideLoader.getInstance().get(homeListmodel.picurl, ivleft);
            ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(vRoot, 0, homeListmodel.rHeight);
        }
    }
}
