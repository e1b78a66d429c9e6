package com.lc.ltoursj.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lc.ltoursj.util.PhotoViewInterface;
import com.fenrilio.helper.glide.GlideLoader;

import java.util.List;

/**
 * One full-page image per PhotoViewInterface, loaded from its getPicUrl. Pages are created when
 * the pager needs them and dropped when it lets them go.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private List<PhotoViewInterface> list;
    private Context context;

    public PhotoPagerAdapter(List<PhotoViewInterface> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // FIT_CENTER shows the whole picture, scaled to fit the page.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideLoader.getInstance().get(list.get(position).getPicUrl(), imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
