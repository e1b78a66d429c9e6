package com.lc.ltoursj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.model.BannerMod;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Icon grid of the sample screen: each BannerMod shows its resid as the icon and its title below
 * it.
 */
public class GvAdapter extends ArrayAdapter<BannerMod> {

    private LayoutInflater layoutInflater;

    public GvAdapter(Context context, List<BannerMod> objects) {
        // Resource id 0 because getView always inflates item_gvicon itself.
        super(context, 0, objects);
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerMod bannerMod = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gvicon, null);
            // Only newly inflated cells are scaled; recycled ones already were.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.ivTop = (ImageView) convertView.findViewById(R.id.iv_top);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvTitle.setText(bannerMod.title);
        viewHolder.ivTop.setImageResource(bannerMod.resid);
        return convertView;
    }

    private class ViewHolder {

        TextView tvTitle;

        ImageView ivTop;

    }
}
