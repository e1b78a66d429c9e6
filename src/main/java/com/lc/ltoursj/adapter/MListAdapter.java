/*
 * Lists Msg items in item_mlv rows through AppHolderAdapter, setting each row's title and message
 * and nothing else; no click handling is done here.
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

public class MListAdapter extends AppHolderAdapter<Msg, MListAdapter.ViewHolder> {


    public MListAdapter(Context context, List<Msg> data) {
        super(context, data);
    }


    public static class ViewHolder extends AppHolderAdapter.ViewHolder<Msg> {

        @BoundView(R.id.tv_title)
        private TextView tvTitle;

        /**
         * The message goes into the view with id tv_line_1, not tv_msg as in the other Msg
         * layouts, so this field and the item_mlv layout must agree on that id.
         */
        @BoundView(R.id.tv_line_1)
        private TextView tvMsg;


        protected ViewHolder(AppHolderAdapter adapter) {
            super(adapter);
        }


        @Override
        protected int resourceId() {
            return R.layout.item_mlv;
        }

        @Override
        protected void load(final Context context, final int position, final View convertView, final Msg msgMod) {
            tvTitle.setText(msgMod.title);
            tvMsg.setText(msgMod.msg);
        }
    }
}
