/*
 * Binds Msg items into item_msglist recycler rows showing title, date and message, and routes a
 * row's tap and long press to two abstract callbacks that subclasses implement. On each load the
 * listeners are attached before the texts are set, and they replace those left by any earlier item
 * in a reused holder.
 */
package com.lc.ltoursj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.model.Msg;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public abstract class MsgListAdapter extends AppRecyclerAdapter {


    public MsgListAdapter(Context context) {
        super(context);
        addItemHolder(Msg.class, CpVHolder.class);
    }

    public abstract void onItemClick(int position, Msg itemData);

    /**
     * Gets the same position and item pair as onItemClick, captured at the row's latest load, but
     * is reached from a long press on the row root.
     */
    public abstract void onItemLongClick(int postion, Msg msgMod);


    public static class CpVHolder extends ViewHolder<Msg> {

        public CpVHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @BoundView(R.id.rl_itemroot)
        private View vRoot;

        @BoundView(R.id.tv_title)
        private TextView tvTitle;

        @BoundView(R.id.tv_date)
        private TextView tvDate;

        @BoundView(R.id.tv_msg)
        private TextView tvMsg;

        @Override
        public int resourceId() {
            return R.layout.item_msglist;
        }

        @Override
        public void load(final int position, final Msg msgMod) {
            vRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MsgListAdapter) adapter).onItemClick(position, msgMod);
                }
            });
            vRoot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ((MsgListAdapter) adapter).onItemLongClick(position, msgMod);
                    // Returning true consumes the long press, so lifting the finger does not also
                    // fire the click listener.
                    return true;
                }
            });
            // date is shown as the raw string held by the Msg, with no formatting applied here.
            tvTitle.setText(msgMod.title);
            tvDate.setText(msgMod.date);
            tvMsg.setText(msgMod.msg);
        }
    }
}
