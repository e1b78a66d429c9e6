/*
 * Home-screen banner carousel built on CarouselChild with BannerMod items. Each item becomes an
 * image stretched to fill its view, loaded from the item's imgurl. The indicator row and its bars
 * are sized in design units through the shared screen-scale helper, and two mipmap ids supply the
 * on and off indicator images.
 */
package com.lc.ltoursj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lc.ltoursj.R;
import com.lc.ltoursj.model.BannerMod;
import com.lc.ltoursj.util.ImageUtils;
import com.fenrilio.helper.pager.CarouselChild;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class HomeBannerView extends CarouselChild<BannerMod> {
    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isPlay() {
        // Fixed at true for every instance; nothing here switches it.
        return true;
    }

    @Override
    protected View getView(BannerMod bm) {
        ImageView imageView = new ImageView(getContext());
        // FIT_XY ignores aspect ratio, so a banner image of other proportions is stretched.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageUtils.glideLoader(bm.imgurl, imageView);
        return imageView;
    }

    @Override
    protected View indicatorLayout(LinearLayout indicatorLayout) {
        int padding = ScaleScreenHelperFactory.getInstance().getWidthHeight(12);
        // Places the bars in the bottom-right corner of the carousel.
        indicatorLayout.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
        // Only vertical padding, 12 design units above and below the bars.
        indicatorLayout.setPadding(0, padding, 0, padding);
        return indicatorLayout;
    }

    @Override
    protected View indicator(View indicator) {
        int w = ScaleScreenHelperFactory.getInstance().getWidthHeight(30);
        int h = ScaleScreenHelperFactory.getInstance().getWidthHeight(6);
        int margin = ScaleScreenHelperFactory.getInstance().getWidthHeight(5);
        // Each indicator is a 30 by 6 bar in design units, before scaling.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
        // Margins of 5 units on each side leave 10 units between neighbouring bars.
        layoutParams.rightMargin = margin;
        layoutParams.leftMargin = margin;
        indicator.setLayoutParams(layoutParams);
        return indicator;
    }

    @Override
    protected int indicatorOn() {
        // Mipmap shown on the indicator for the current item.
        return R.mipmap.circle_1;
    }

    @Override
    protected int indicatorOff() {
        return R.mipmap.circle_2;
    }
}
