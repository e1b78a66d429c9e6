/*
 * Tests two demo list screens with synthetic touch gestures and main-looper time. drag builds a
 * slow swipe and then advances the looper by one second, so paging and refresh work triggered by
 * the gesture has finished before rows are counted. The first test expects MyListActivity to add
 * three rows on each pull up and to return to three after pulling down. The second drives the
 * SwipeRefreshLayout of RecyclerViewActivity and scrolls to the end to load pages of six rows
 * until loading reports completion.
 */
package com.lc.ltoursj.activity;

import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The demo car lists show their rows, refresh and load more. */
public class CarListsTest extends AppCase {

    @Test
    public void myListLoadsThreeMoreOnEveryPullUpAndRefreshStartsOver() throws Exception {
        MyListActivity screen = start(MyListActivity.class);
        RecyclerView list = list(screen);
        assertEquals(3, rows(list));
        assertEquals("兰博基尼 2012款 1.5L 手动豪华型", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        // Clicking row 1 reports its position in a toast.
        list.getChildAt(1).findViewById(R.id.rl_itemroot).performClick();
        assertEquals("position: 1", ShadowToast.getTextOfLatestToast());

        // A negative dy starts near the bottom and drags up, pulling past the end of the list: 3
        // rows become 6, then 9.
        drag(list, -400);
        assertEquals(6, rows(list));
        drag(list, -400);
        assertEquals(9, rows(list));
        drag(list, 400);
        drag(list, 400);
        assertEquals(3, rows(list));
    }

    @Test
    public void recyclerViewFillsOnRefreshAndLoadsOnePageMoreAfterEach() throws Exception {
        RecyclerViewActivity screen = start(RecyclerViewActivity.class);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_main);
        assertEquals(0, rows(list));
        SwipeRefreshLayout pull = (SwipeRefreshLayout) screen.findViewById(R.id.srl_main);
        // Dragging down from the top edge starts the refresh spinner.
        drag(pull, 600);
        assertTrue(pull.isRefreshing());
        // The spinner calls the listener when its animation ends, and Robolectric draws no frame to end it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is private, so it must be made accessible before it can be read.
        listener.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener refresh = (SwipeRefreshLayout.OnRefreshListener) listener.get(pull);
        refresh.onRefresh();
        assertFalse(pull.isRefreshing());
        assertEquals("Refresh Complete.", ShadowToast.getTextOfLatestToast());
        // A refresh fills the first page of six rows.
        assertEquals(6, rows(list));

        // 10000 px scrolls past any row height to the last row, which triggers a load; idling the
        // looper lets it finish.
        list.scrollBy(0, 10000);
        ShadowLooper.idleMainLooper();
        assertEquals("Load more.", ShadowToast.getTextOfLatestToast());
        assertEquals(12, rows(list));
        list.scrollBy(0, 10000);
        ShadowLooper.idleMainLooper();
        // The third page brings no rows, so the list holds two pages: 6 + 6 = 12.
        assertEquals("Load Complete.", ShadowToast.getTextOfLatestToast());
        assertEquals(12, rows(list));

        // Refresh starts over at six rows, and loading more works again after it.
        refresh.onRefresh();
        ShadowLooper.idleMainLooper();
        assertEquals(6, rows(list));
        list.scrollBy(0, 10000);
        ShadowLooper.idleMainLooper();
        assertEquals(12, rows(list));
    }

    /** A slow finger drag down (dy > 0) or up across the view, held still before it lifts. */
    private static void drag(View view, int dy) {
        long down = SystemClock.uptimeMillis();
        // x stays at the middle. A drag down starts 10 px below the top, a drag up 10 px above the
        // bottom.
        float x = view.getWidth() / 2f, y = dy > 0 ? 10 : view.getHeight() - 10;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of dy/10, 10 ms apart; for dy = -400, each step moves 40 px up.
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
        }
        // The final move repeats the end point 300 ms after the last step, so the finger is still
        // when it lifts and no fling follows.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 410, MotionEvent.ACTION_UP, x, y + dy, 0));
        // 50 idles of 20 ms advance the looper by one second, so animations and delayed work after
        // the release run before the caller checks the list.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }
}
