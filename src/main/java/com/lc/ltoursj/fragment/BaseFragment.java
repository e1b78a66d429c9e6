package com.lc.ltoursj.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lc.ltoursj.BaseApplication;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

/**
 * Base of the tab fragments. It inflates layoutId() into rootView and scales it once; subclasses
 * look their views up in onActivityCreated. Clicks registered with setBtnOnClick reach onClick.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected final String TAG = getClass().getSimpleName();
    protected View rootView;
    protected Context context;
    /**
     * Page numbers start at 1 in subclasses that page through lists, as in BaseActivity.
     */
    protected int currentIndex = 1;
    protected int totalPage;

    protected abstract int layoutId();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(layoutId(), container, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup(rootView);
        return rootView;
    }

    protected String getUserId() {
        return BaseApplication.basePreferences.getUserId();
    }

    /**
     * Each id must be in rootView; its clicks go to onClick.
     */
    protected void setBtnOnClick(int... ids) {
        for (int id : ids) {
            rootView.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    protected void startVerifyActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    protected void startActivityPutExtra(Class<?> cls, String name, int value) {
        Intent it = new Intent(getActivity(), cls);
        it.putExtra(name, value);
        startActivity(it);
    }
}
