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

    public GvAdapter(Context context, List<BannerMod> objects) {
        // Resource id 0 because getView always inflates item_gvicon itself.
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerMod bannerMod = getItem(position);
        return cell(getContext(), convertView, bannerMod.title, bannerMod.resid);
    }

    /**
     * An item_gvicon cell, also for the wallet grids: the icon resid above the title. Only newly
     * inflated cells are scaled; recycled ones already were.
     */
    static View cell(Context context, View convertView, String title, int resid) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gvicon, null);
            ScaleScreenHelperFactory.getInstance().loadViewGroup(convertView);
        }
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(title);
        ((ImageView) convertView.findViewById(R.id.iv_top)).setImageResource(resid);
        return convertView;
    }
}
