/*
 * The constructor puts a ViewPager that fills the frame and builds the indicator row. setItemList
 * copies the list, adds the row at the bottom, wrapped by the subclass's indicatorLayout, when it
 * has no parent yet, and makes one ImageView indicator per item. It also installs a new adapter
 * and restarts auto-play. A page-change listener keeps the indicators in step with the pager.
 * playNext reposts itself every PLAY_INTERVAL ms; attach and detach start and stop it, and each
 * start first removes any pending post, so a single loop runs.
 */
package com.fenrilio.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A carousel: one page per item from getView, a row of indicators over the bottom edge (the
 * current one showing indicatorOn), and, when isPlay, a move to the next page every few seconds.
 */
public abstract class CarouselChild<T> extends FrameLayout {
    /**
     * Delay between automatic page moves, in milliseconds.
     */
    private static final long PLAY_INTERVAL = 3000;

    private final List<T> items = new ArrayList<>();
    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                // Wraps to the first page after the last; with 3 items on page 2, (2 + 1) % 3
                // gives 0. With one item or none the page stays, but the loop keeps reposting.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size(), true);
            }
            postDelayed(this, PLAY_INTERVAL);
        }
    };

    public CarouselChild(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /**
     * Shows these items from the first one.
     */
    public void setItemList(List<T> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        // The row is added only while it has no parent, so later calls reuse it and only rebuild
        // its indicators.
        if (indicatorLayout.getParent() == null) {
            addView(indicatorLayout(indicatorLayout), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        indicatorLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            // showIndicator sets images only on direct children that are ImageViews, so an
            // indicator returned inside another view is not updated.
            indicatorLayout.addView(indicator(new ImageView(getContext())));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The pager calls this again for a page recreated after destroyItem removed it, so
                // getView is asked for a view each time.
                View page = getView(items.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showIndicator(0);
        removeCallbacks(playNext);
        // When the view is not attached, no post is made here; onAttachedToWindow starts the loop
        // later.
        if (isPlay() && isAttachedToWindow()) {
            postDelayed(playNext, PLAY_INTERVAL);
        }
    }

    private void showIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            View child = indicatorLayout.getChildAt(i);
            if (child instanceof ImageView) {
                ((ImageView) child).setImageResource(i == position ? indicatorOn() : indicatorOff());
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps a repeated attach from starting a second loop.
        removeCallbacks(playNext);
        if (isPlay()) {
            postDelayed(playNext, PLAY_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting loop while the view is off the window.
        removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }

    protected abstract boolean isPlay();

    protected abstract View getView(T t);

    protected abstract View indicatorLayout(LinearLayout indicatorLayout);

    protected abstract View indicator(View indicator);

    protected abstract int indicatorOn();

    protected abstract int indicatorOff();
}
