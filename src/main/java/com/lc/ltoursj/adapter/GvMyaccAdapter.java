package com.lc.ltoursj.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lc.ltoursj.model.Msg;

import java.util.List;

/**
 * Wallet grid of the merchant account screen. Each Msg shows its resid as the icon and its title
 * below it, in the dark label colour of item_gvicon.
 */
public class GvMyaccAdapter extends ArrayAdapter<Msg> {

    public GvMyaccAdapter(Context context, List<Msg> objects) {
        // Resource id 0 because getView always inflates item_gvicon itself.
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Msg msg = getItem(position);
        // resid is 0 when the icon array is shorter than the title array; the cell then has no
        // icon.
        return GvAdapter.cell(getContext(), convertView, msg.title, msg.resid);
    }
}
