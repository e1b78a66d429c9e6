/*
 * Walks the join flow from the login screen: choose merchant or hotel, accept the agreement the
 * WebView loads from the server, fill the form, and pick a station. Each of nine photo slots then
 * gets a picture, and confirming the final dialog must finish every screen. The recorded
 * application is read back, and each photo field's comma-separated URLs are matched to stored
 * objects by slot type. pickPhoto answers one picker and returns the wait dialog; uploadAll
 * repeats it per slot and waits for each dialog to close before the next.
 */
package com.lc.ltoursj.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.R;
import com.lc.ltoursj.dialog.RegDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Joining as a merchant or a hotel, from the login screen to the application on the server. */
public class RzJoinTest extends AppCase {
    private static final String ID_NUMBER = "11010519491231002X";
    /**
     * The slots in upload order. The tests expect the object from index i to be stored with type
     * i+1, so licence is 1, the logo slots 4, 6 and 7, and the goods slots 5, 8 and 9.
     */
    private static final int[] SLOTS = {R.id.rl_yyzz, R.id.rl_sfz1, R.id.rl_sfz2, R.id.rl_mtzp, R.id.rl_goodszp,
            R.id.rl_mtzp2, R.id.rl_mtzp3, R.id.rl_goodszp2, R.id.rl_goodszp3};

    @Test
    public void merchantJoinsWithNinePhotos() throws Exception {
        RzSelectActivity select = openSelect();
        click(select, R.id.iv_tab2);
        RuzhuxyActivity agreement = next(select, RuzhuxyActivity.class);
        assertTrue(page(agreement).contains("商家入驻协议"));
        click(agreement, R.id.btn_next);
        // Without ticking ll_agree, Next only toasts; the second Next succeeds because of the
        // tick.
        assertEquals(string(R.string.to_pleaseagree), ShadowToast.getTextOfLatestToast());
        click(agreement, R.id.ll_agree);
        click(agreement, R.id.btn_next);
        RzInfoActivity info = next(agreement, RzInfoActivity.class);
        fillForm(info, "13700000001");
        click(info, R.id.ll_selyz);
        SsYizhanListActivity stations = next(info, SsYizhanListActivity.class);
        // The first page holds ten stations, and searching the keyword narrows it to one row,
        // which is chosen.
        waitRows(list(stations), 10);
        search(stations, "武林");
        waitRows(list(stations), 1);
        rowOnScreen(list(stations), 0).performClick();
        assertTrue(stations.isFinishing());
        assertEquals("武林广场驿站", ((TextView) info.findViewById(R.id.tv_dbyznum)).getText().toString());
        click(info, R.id.btn_next);
        RzPhotoActivity photos = next(info, RzPhotoActivity.class);
        uploadAll(photos);
        final ImageView licence = (ImageView) photos.findViewById(R.id.iv_yyzz);
        // Glide may show the image inside a TransitionDrawable while crossfading, so the second
        // layer is checked. The wait ends once the licence slot shows a Glide bitmap.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Drawable shown = licence.getDrawable();
                if (shown instanceof TransitionDrawable) {
                    shown = ((TransitionDrawable) shown).getDrawable(1);
                }
                return shown instanceof GlideBitmapDrawable;
            }
        });
        click(photos, R.id.btn_ok);
        closeRegDialog(photos, info, agreement, select);

        // The first recorded application is expected to carry this flow's values.
        JSONObject application = state().getJSONArray("applications").getJSONObject(0);
        assertEquals("merchant", application.getString("side"));
        assertEquals("13700000001", application.getString("login"));
        assertEquals("2", application.getString("stage_id"));
        assertEquals("武林广场驿站", application.getString("stage_name"));
        assertStored(application.getString("business_license_picture"), "1");
        assertStored(application.getString("id_card_picture_front"), "2");
        assertStored(application.getString("id_card_picture_back"), "3");
        // The logo field joins three URLs, from the slots of types 4, 6 and 7 in that order.
        assertStored(application.getString("logo"), "4", "6", "7");
        assertStored(application.getString("goods_picture"), "5", "8", "9");
    }

    @Test
    public void hotelJoinsWithStarStationAndPhotos() throws Exception {
        RzSelectActivity select = openSelect();
        click(select, R.id.iv_tab1);
        RuzhuxyActivity agreement = next(select, RuzhuxyActivity.class);
        assertTrue(page(agreement).contains("酒店入驻协议"));
        click(agreement, R.id.ll_agree);
        click(agreement, R.id.btn_next);
        final RzInfo2Activity info = next(agreement, RzInfo2Activity.class);
        fillForm(info, "13700000002");
        click(info, R.id.ll_selyz);
        SsYizhanListActivity stations = next(info, SsYizhanListActivity.class);
        rowOnScreen(list(stations), 2).performClick();
        assertEquals("黄龙体育中心驿站", ((TextView) info.findViewById(R.id.tv_dbyznum)).getText().toString());
        openList(info, R.id.ll_selstar);
        // pick(3) takes the fourth star entry, shown as 四星级 and recorded as hotel_star_id 4, one
        // more than the index.
        pick(3);
        assertEquals("四星级", ((TextView) info.findViewById(R.id.tv_star)).getText().toString());
        click(info, R.id.btn_next);
        RzPhoto2Activity photos = next(info, RzPhoto2Activity.class);
        uploadAll(photos);
        click(photos, R.id.btn_ok);
        closeRegDialog(photos, info, agreement, select);

        JSONObject application = state().getJSONArray("applications").getJSONObject(0);
        assertEquals("hotel", application.getString("side"));
        assertEquals("13700000002", application.getString("mobile"));
        assertEquals("4", application.getString("hotel_star_id"));
        assertEquals("3", application.getString("stage_id"));
        assertEquals("黄龙体育中心驿站", application.getString("stage_name"));
        assertStored(application.getString("picurl1"), "1");
        assertStored(application.getString("picurl2"), "2");
        assertStored(application.getString("picurl3"), "3");
        assertStored(application.getString("picurl4"), "4", "6", "7");
        assertStored(application.getString("picarr"), "5", "8", "9");
    }

    @Test
    public void refusedUploadToastsAndClosesTheWaitDialog() throws Exception {
        // The server is told to refuse uploads before the screen starts, so the first pick fails.
        admin("POST", "/__admin/oss_refuse", "");
        RzPhotoActivity photos = start(RzPhotoActivity.class);
        final Dialog wait = pickPhoto(photos, R.id.rl_yyzz, false);
        waitToast("OSS上传失败");
        assertFalse(wait.isShowing());
        assertEquals(0, state().getJSONObject("objects").length());
    }

    @Test
    public void formChecksStopTheApplication() throws Exception {
        RzInfoActivity info = start(RzInfoActivity.class);
        // Each click reports only the first failing check, so fixing one field at a time walks
        // through empty fields, a short business phone, a bad contact phone, a bad ID number and a
        // missing station.
        click(info, R.id.btn_next);
        assertEquals(string(R.string.to_notnull), ShadowToast.getTextOfLatestToast());
        fillForm(info, "1370000000");
        click(info, R.id.btn_next);
        assertEquals(string(R.string.to_phoneillegal), ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_bdpnum, "13700000001");
        type(info, R.id.et_dbpnum, "23700000009");
        click(info, R.id.btn_next);
        assertEquals(string(R.string.to_phoneillegal), ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_dbpnum, "13700000009");
        // This number differs from ID_NUMBER only in its last character, so the ID check covers
        // more than length and digits.
        type(info, R.id.et_fridnum, "110105194912310021");
        click(info, R.id.btn_next);
        assertEquals(string(R.string.to_idnumillegal), ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_fridnum, ID_NUMBER);
        click(info, R.id.btn_next);
        assertEquals(string(R.string.to_selyz), ShadowToast.getTextOfLatestToast());

        // The hotel form also requires a star; with none chosen, no next screen may start.
        RzInfo2Activity hotel = start(RzInfo2Activity.class);
        fillForm(hotel, "13700000002");
        click(hotel, R.id.btn_next);
        assertEquals(string(R.string.to_star), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hotel).getNextStartedActivity());
    }

    @Test
    public void stationListPagesAndSearches() throws Exception {
        final SsYizhanListActivity stations = start(SsYizhanListActivity.class);
        RecyclerView list = list(stations);
        waitRows(list, 10);
        // After the first ten rows, scrolling to the end loads a second page of two more, making
        // twelve.
        scrollToEndOffline(list);
        scrollToEnd(list);
        waitRows(list, 12);
        // Scrolling back up and down to the end asks for another page. With none left, the
        // all-loaded toast shows.
        list.scrollBy(0, -100000);
        scrollToEnd(list);
        waitToast(string(R.string.to_alloaded));
        search(stations, "没有这个驿站");
        waitRows(list, 0);
    }

    private static RzSelectActivity openSelect() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.ll_rz);
        return next(login, RzSelectActivity.class);
    }

    /** The page the agreement screen loads, as the server sends it. */
    private static String page(Activity agreement) throws Exception {
        // Fetches the last URL the WebView loaded and reads the whole response as one token. The
        // stream is closed even if reading throws.
        String url = shadowOf((WebView) agreement.findViewById(R.id.wv_main)).getLastLoadedUrl();
        InputStream in = new URL(url).openStream();
        try {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }

    /** Fills the merchant or hotel form (the same ids) and picks the first region. */
    private static void fillForm(Activity form, String mobile) throws Exception {
        type(form, R.id.et_bdpnum, mobile);
        type(form, R.id.et_mdname, "湖畔小馆");
        type(form, R.id.et_frname, "张三");
        type(form, R.id.et_fridnum, ID_NUMBER);
        type(form, R.id.et_address, "文三路1号");
        type(form, R.id.et_fwf, "5");
        type(form, R.id.et_dbgh, "YW001");
        type(form, R.id.et_dbname, "李四");
        type(form, R.id.et_dbpnum, "13700000009");
        click(form, R.id.ll_procity);
        // The city text must be filled once a region is picked from the list that ll_procity
        // opens.
        pick();
        assertFalse(((TextView) form.findViewById(R.id.tv_city)).getText().toString().isEmpty());
    }

    private static void search(SsYizhanListActivity stations, String keyword) {
        EditText box = (EditText) stations.findViewById(R.id.et_ss);
        box.setText(keyword);
        // The search runs on the IME search action, as when the keyboard's search key is pressed.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Each slot in turn: a new picture from the album, or for the first from the camera, uploaded to the bucket. */
    private static void uploadAll(Activity photos) throws Exception {
        for (int i = 0; i < SLOTS.length; i++) {
            // Only index 0 takes the camera path. Each wait dialog must close before the next slot
            // is tapped.
            final Dialog wait = pickPhoto(photos, SLOTS[i], i == 0);
            waitUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return !wait.isShowing();
                }
            });
        }
        assertEquals(9, state().getJSONObject("objects").length());
    }

    /** Taps the slot, picks from the popup, answers the picker with a picture the test made; returns the wait dialog. */
    private static Dialog pickPhoto(Activity photos, int slot, boolean camera) throws Exception {
        click(photos, slot);
        // Tapping the slot opens a popup window, and its take-photo or pick-picture item is
        // clicked through the application shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(camera ? R.id.tv_takephoto : R.id.tv_pickpic).performClick();
        ShadowActivity.IntentForResult request = shadowOf(photos).getNextStartedActivityForResult();
        // An 8 by 8 RGB image written as JPEG to a temp file removed at JVM exit gives the app a
        // readable picture.
        File picture = File.createTempFile("photo", ".jpg");
        picture.deleteOnExit();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", picture);
        Intent result = new Intent();
        // For the camera, the picture's bytes are registered on the content resolver under the
        // EXTRA_OUTPUT Uri the app requested. For the album, the file Uri is returned as the
        // result's data.
        if (camera) {
            Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            shadowOf(photos.getContentResolver()).registerInputStream(output, new FileInputStream(picture));
        } else {
            result.setData(Uri.fromFile(picture));
        }
        shadowOf(photos).receiveResult(request.intent, Activity.RESULT_OK, result);
        // The upload's wait dialog must already be showing when the result is delivered; the
        // caller then watches it close.
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        return wait;
    }

    /** Each URL of a photo field names an object the bucket stored for that slot type. */
    private static void assertStored(String urls, String... types) throws Exception {
        JSONObject objects = state().getJSONObject("objects");
        // Requires one URL per expected type. For each URL, it strips the scheme and host to find
        // the stored object and compares its meta type; for example, logo with 4, 6, 7 needs three
        // URLs of those types in order.
        String[] each = urls.split(",");
        assertEquals(types.length, each.length);
        for (int i = 0; i < types.length; i++) {
            String key = each[i].replaceFirst("^http://[^/]+/", "");
            assertEquals(types[i], objects.getJSONObject(key).getJSONObject("meta").getString("type"));
        }
    }

    private static void closeRegDialog(final Activity photos, Activity... earlier) throws Exception {
        // Confirming the RegDialog must finish the photo screen and each earlier screen passed,
        // with a failure naming the class.
        dialog(RegDialog.class).findViewById(R.id.tv_ok).performClick();
        assertTrue(photos.isFinishing());
        for (Activity activity : earlier) {
            assertTrue(activity.getClass().getSimpleName(), activity.isFinishing());
        }
    }
}
