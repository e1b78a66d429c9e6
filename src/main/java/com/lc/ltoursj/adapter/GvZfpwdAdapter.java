/*
 * Supplies cells from a list of KeyboardMod items, and each cell shows either text or an image
 * depending on the item's type. getView inflates item_gvkeyboard only when no recycled view is
 * offered and runs it through the scale helper once. It then caches the two child views in a
 * ViewHolder stored as the view's tag, and later calls reuse that holder.
 */
package com.lc.ltoursj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.model.KeyboardMod;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

public class GvZfpwdAdapter extends ArrayAdapter<KeyboardMod> {

    private LayoutInflater layoutInflater;

    public GvZfpwdAdapter(Context context, List<KeyboardMod> objects) {
        // Resource id 0 is passed because getView inflates its own layout, so ArrayAdapter's
        // default view creation is never used.
        super(context, 0, objects);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KeyboardMod keyboardMod = getItem(position);
        ViewHolder viewHolder;
        if (convertView==null) {
            convertView = layoutInflater.inflate(R.layout.item_gvkeyboard,null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup(convertView);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.ivTop = (ImageView) convertView.findViewById(R.id.iv_top);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Each branch sets the visibility of both views, because a reused cell may last have shown
        // the other type; a type equal to neither constant leaves the cell as it was last drawn.
        if (keyboardMod.type == KeyboardMod.TYPE_TEXT) {
            viewHolder.tvTitle.setVisibility(View.VISIBLE);
            viewHolder.ivTop.setVisibility(View.GONE);
            viewHolder.tvTitle.setText(keyboardMod.title);
        }else if (keyboardMod.type == KeyboardMod.TYPE_IMG) {
            viewHolder.tvTitle.setVisibility(View.GONE);
            viewHolder.ivTop.setVisibility(View.VISIBLE);
            viewHolder.ivTop.setImageResource(keyboardMod.resid);
        }
        return convertView;
    }

    private class ViewHolder {

        TextView tvTitle;

        ImageView ivTop;

    }
}
