/*
 * addLayoutId inflates each page, scales it once through ScaleScreenHelperFactory and gives it a
 * tap listener; the adapter serves the pages list in order. A tap moves to the next index or calls
 * end. The scroll-state listener records the page a drag started on, and calls end when the pager
 * settles back on the last page. end calls the listener at most once through ended. ended is set
 * only when a listener is present, so an end that comes before setOnEndListener is not remembered.
 */
package com.fenrilio.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of guide pages, one per layout. A tap moves to the next page; a tap on the last page, or
 * a swipe past it, ends the guide and calls the OnEndListener once.
 */
public class Guide extends ViewPager {
    private final List<View> pages = new ArrayList<>();
    private OnEndListener onEndListener;
    private boolean ended;
    /**
     * -1 means no drag is in progress; it is checked when the pager becomes idle.
     */
    private int dragStartItem = -1;

    public Guide(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                // The page itself is the key object, which the identity check in isViewFromObject
                // relies on.
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_DRAGGING) {
                    // Records the page a user drag begins on, before any settling.
                    dragStartItem = getCurrentItem();
                } else if (state == SCROLL_STATE_IDLE) {
                    // A drag that started and stayed on the last page was a swipe past it.
                    if (dragStartItem == pages.size() - 1 && getCurrentItem() == dragStartItem) {
                        end();
                    }
                    // Reset after each idle, so a scroll started by a tap's setCurrentItem, which
                    // never sets dragStartItem, cannot call end.
                    dragStartItem = -1;
                }
            }
        });
    }

    public void addLayoutId(int... layoutIds) {
        for (int layoutId : layoutIds) {
            final View page = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            // Scales the page once when it is inflated; loadViewGroup would scale again if it were
            // called on the same tree twice.
            ScaleScreenHelperFactory.getInstance().loadViewGroup(page);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // indexOf finds the page's position at tap time, so the last page of the list
                    // ends the guide.
                    int next = pages.indexOf(page) + 1;
                    if (next < pages.size()) {
                        setCurrentItem(next, true);
                    } else {
                        end();
                    }
                }
            });
            pages.add(page);
        }
        // Tells the pager the count has grown so the new pages can be shown.
        getAdapter().notifyDataSetChanged();
    }

    public void setOnEndListener(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }

    private void end() {
        // ended is set only when a listener is present, so end has no lasting effect until one is
        // set.
        if (!ended && onEndListener != null) {
            ended = true;
            onEndListener.onEnd();
        }
    }

    public interface OnEndListener {
        void onEnd();
    }
}
