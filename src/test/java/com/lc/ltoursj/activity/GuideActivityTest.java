/*
 * Taps through the first-run guide's three pages and checks that the seen flag in
 * BaseApplication.basePreferences is set, and LoginActivity is started, only after the last tap.
 * shownPage locates the visible page by its left edge, because a pager's child index need not
 * match its page index.
 */
package com.lc.ltoursj.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run guide shows three pages, then records that it was seen and opens login. */
public class GuideActivityTest extends AppCase {

    @Test
    public void tappingThroughThreePagesEndsInLogin() throws Exception {
        GuideActivity guide = start(GuideActivity.class);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_guide_view);
        assertEquals(3, pager.getAdapter().getCount());
        for (int page = 0; page < 3; page++) {
            assertEquals(page, pager.getCurrentItem());
            // Before each tap, the flag is still unset and no screen has been started.
            assertFalse(BaseApplication.basePreferences.readIsGuide());
            assertNull(shadowOf(guide).getNextStartedActivity());
            shownPage(pager).performClick();
            // Idling runs the work posted by the click, such as the page change or opening login.
            ShadowLooper.idleMainLooper();
        }
        assertTrue(BaseApplication.basePreferences.readIsGuide());
        next(guide, LoginActivity.class);
        assertTrue(guide.isFinishing());
    }

    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // At full width, page n starts at n times the pager's width; for example, page 2 of a
            // 1080 px pager starts at 2160.
            if (child.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return child;
            }
        }
        // Fails the test when no child sits at the current page's position.
        throw new AssertionError("page " + pager.getCurrentItem() + " is not laid out");
    }
}
