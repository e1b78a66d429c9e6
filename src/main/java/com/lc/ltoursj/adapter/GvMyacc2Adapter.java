/*
 * Reuses the merchant wallet cells, icon and title filled by the parent, and only recolours each
 * title blue.
 */
package com.lc.ltoursj.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.model.Msg;

import java.util.List;

/**
 * Wallet grid of the hotel account screen: the merchant grid with the hotel's blue labels.
 */
public class GvMyacc2Adapter extends GvMyaccAdapter {

    public GvMyacc2Adapter(Context context, List<Msg> objects) {
        super(context, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The colour is set on every call, so every cell, newly inflated or recycled, gets it.
        View cell = super.getView(position, convertView, parent);
        ((TextView) cell.findViewById(R.id.tv_title)).setTextColor(ContextCompat.getColor(getContext(), R.color.blue48));
        return cell;
    }
}
