package com.lc.ltoursj.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.model.Msg;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Wallet grid of the merchant account screen. Each Msg shows its resid as the icon and its title
 * below it, in the merchant's dark label colour.
 */
public class GvMyaccAdapter extends ArrayAdapter<Msg> {

    private LayoutInflater layoutInflater;
    private int titleColor;

    public GvMyaccAdapter(Context context, List<Msg> objects) {
        this(context, objects, R.color.black33);
    }

    /**
     * For the hotel twin, which only changes the label colour.
     */
    protected GvMyaccAdapter(Context context, List<Msg> objects, int titleColorRes) {
        // Resource id 0 because getView always inflates item_gvicon itself.
        super(context, 0, objects);
        layoutInflater = LayoutInflater.from(context);
        titleColor = ContextCompat.getColor(context, titleColorRes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Msg msg = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_gvicon, null);
            // Only newly inflated cells are scaled; recycled ones already were.
            ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) convertView);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.ivTop = (ImageView) convertView.findViewById(R.id.iv_top);
            viewHolder.tvTitle.setTextColor(titleColor);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvTitle.setText(msg.title);
        // resid is 0 when the icon array is shorter than the title array; the cell then has no
        // icon.
        viewHolder.ivTop.setImageResource(msg.resid);
        return convertView;
    }

    private class ViewHolder {

        TextView tvTitle;

        ImageView ivTop;

    }
}
