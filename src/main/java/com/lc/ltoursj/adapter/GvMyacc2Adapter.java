package com.lc.ltoursj.adapter;

import android.content.Context;

import com.lc.ltoursj.R;
import com.lc.ltoursj.model.Msg;

import java.util.List;

/**
 * Wallet grid of the hotel account screen: the merchant grid with the hotel's blue labels.
 */
public class GvMyacc2Adapter extends GvMyaccAdapter {

    public GvMyacc2Adapter(Context context, List<Msg> objects) {
        super(context, objects, R.color.blue48);
    }
}
