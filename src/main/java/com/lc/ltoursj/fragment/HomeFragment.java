/*
 * Loads the merchant's home figures once, when the hosting activity is created. onActivityCreated
 * puts the user id on the single HomeAsyPost and runs it. The post's callback writes the banner
 * list and seven income texts into views looked up under rootView. A failed load only toasts the
 * server's message and leaves the layout's own texts in place. Taps on the three figure blocks are
 * handled in onClick.
 */
package com.lc.ltoursj.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.activity.IncomeActivity;
import com.lc.ltoursj.conn.HomeAsyPost;
import com.lc.ltoursj.model.HomeMod;
import com.lc.ltoursj.widget.HomeBannerView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * Merchant home tab. It shows the banners and the today, month and all-time jinmi and cash
 * income; each figure opens IncomeActivity with its type (0 today, 1 month, 2 all time).
 */
public class HomeFragment extends BaseFragment {

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Built together with the fragment; its callback reads rootView, which already exists by the
     * time onActivityCreated starts the request.
     */
    private HomeAsyPost homeAsyPost = new HomeAsyPost(new AsyCallBack<HomeMod>() {
        @Override
        public void onSuccess(String toast, int type, HomeMod homeMod) throws Exception {
            ((HomeBannerView) rootView.findViewById(R.id.hbv_banner)).setItemList(homeMod.bannerMods);
            setText(R.id.tv_todayjm, homeMod.todayJm);
            setText(R.id.tv_todayxj, homeMod.todayXj);
            setText(R.id.tv_monthjm, homeMod.monthJm);
            setText(R.id.tv_monthxj, homeMod.monthXj);
            setText(R.id.tv_ljjm, homeMod.ljJm);
            setText(R.id.tv_ljxj, homeMod.ljXj);
            setText(R.id.tv_ljrc, homeMod.ljRc);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clicks on these three blocks land in onClick below.
        setBtnOnClick(R.id.ll_today, R.id.ll_month, R.id.ll_lj);
        // The id has to be on the post before execute, since the request carries merchant_id.
        homeAsyPost.merchant_id = getUserId();
        homeAsyPost.execute(context, false);
    }

    private void setText(int id, String text) {
        ((TextView) rootView.findViewById(id)).setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_today:
                startActivityPutExtra(IncomeActivity.class, "type", 0);
                break;
            case R.id.ll_month:
                startActivityPutExtra(IncomeActivity.class, "type", 1);
                break;
            case R.id.ll_lj:
                startActivityPutExtra(IncomeActivity.class, "type", 2);
                break;
        }
    }
}
