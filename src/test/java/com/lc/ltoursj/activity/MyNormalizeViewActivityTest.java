/*
 * Robolectric tests of MyNormalizeViewActivity, run with native graphics so bitmaps hold real
 * pixels. They check that a sample picture opens PhotoActivity, that a tapped grid cell toasts its
 * position, and that pictures from the album and the camera appear as a round avatar. pick() taps
 * the chooser button and then an option in its popup, and answers the request that option started.
 * assertRound waits for Glide's load, reading the avatar's bitmap through shown().
 */
package com.lc.ltoursj.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The sample pictures open the photo pager, the grid answers a tap, the picked avatar is shown round. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyNormalizeViewActivityTest extends AppCase {

    @Test
    public void picturesOpenThePagerAndTheGridToastsItsCell() throws Exception {
        MyNormalizeViewActivity demo = start(MyNormalizeViewActivity.class);
        click(demo, R.id.iv_2);
        PhotoActivity photo = next(demo, PhotoActivity.class);
        // Tapping the second sample opens the pager at position 2 of 3.
        assertEquals("2/3", ((TextView) photo.findViewById(R.id.photo_tv_position)).getText().toString());

        GridView grid = (GridView) demo.findViewById(R.id.gv_home);
        assertEquals(9, grid.getChildCount());
        assertEquals("title", ((TextView) grid.getChildAt(8).findViewById(R.id.tv_title)).getText().toString());
        // Tapping cell 2 toasts its position, "2".
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void albumAndCameraPicturesAreShownRound() throws Exception {
        MyNormalizeViewActivity demo = start(MyNormalizeViewActivity.class);
        // A solid red PNG in the cache folder is handed back as a file Uri for the album result;
        // the camera result instead carries a blue bitmap in the "data" extra.
        File file = new File(demo.getCacheDir(), "red.png");
        FileOutputStream out = new FileOutputStream(file);
        solid(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        pick(demo, R.id.tv_pickpic, new Intent().setData(Uri.fromFile(file)));
        assertRound(demo, Color.RED);
        pick(demo, R.id.tv_takephoto, new Intent().putExtra("data", solid(Color.BLUE)));
        assertRound(demo, Color.BLUE);
    }

    private static Bitmap solid(int colour) {
        // The bitmap is 60 by 40, not square, so a square result shows it was cropped.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        return bitmap;
    }

    /**
     * Both album and camera go through the same popup; receiveResult answers the exact intent that
     * was started, with RESULT_OK and the given data.
     */
    private static void pick(Activity activity, int option, Intent result) {
        click(activity, R.id.btn);
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(option).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    private static void assertRound(Activity activity, final int colour) throws Exception {
        final ImageView avatar = (ImageView) activity.findViewById(R.id.iv_tx);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Bitmap shown = shown(avatar);
                // Waits until the centre pixel has the new colour, so the previous picture's
                // bitmap is not taken for the new one.
                return shown != null && shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == colour;
            }
        });
        Bitmap shown = shown(avatar);
        // A 60x40 source shown square with a fully transparent top-left corner means it was
        // cropped square and masked round.
        assertEquals(shown.getWidth(), shown.getHeight());
        assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
    }

    /** The picture Glide put in the view, after its cross-fade from the placeholder. */
    private static Bitmap shown(ImageView view) {
        // During the fade Glide shows a TransitionDrawable whose layer 1 is the loaded picture.
        // Anything other than a GlideBitmapDrawable yields null, so waitUntil keeps polling.
        Drawable d = view.getDrawable();
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1).getCurrent();
        }
        return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap() : null;
    }
}
