/*
 * Starts PhotoActivity on the second of two photos and checks the counter and pager. It taps save
 * there, where the fetch fails and only the failure toast follows. It then pages back to the first
 * photo, where saving must add exactly one file to the PICTURES folder under the app folder.
 */
package com.lc.ltoursj.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.model.PhotoMod;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The photo pager from its position extra; save writes the page on screen under PICTURES. */
public class PhotoActivityTest extends AppCase {

    @Test
    public void savesThePageOnScreenAndReportsAFailedFetch() throws Exception {
        ArrayList<PhotoMod> list = new ArrayList<>();
        for (String url : new String[]{"http://www.shop-host.example/a.jpg", "http://www.shop-host.example/missing"}) {
            PhotoMod photo = new PhotoMod();
            photo.picurl = url;
            list.add(photo);
        }
        PhotoActivity photo = start(PhotoActivity.class, new Intent().putExtra("list", list).putExtra("position", 1));
        TextView counter = (TextView) photo.findViewById(R.id.photo_tv_position);
        ViewPager pager = (ViewPager) photo.findViewById(R.id.photo_vp_vp);
        assertEquals("2/2", counter.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        File folder = new File(BaseApplication.INSTANCE.getAppFolder(), "PICTURES");
        // Counts the files already present so that the final check measures only this save. A
        // folder that does not exist yet counts as zero.
        int before = folder.exists() ? folder.list().length : 0;

        click(photo, R.id.photo_iv_xiazai);
        assertTrue(ShadowToast.showedToast("正在保存图片"));  // the failure's toast may already have followed
        waitToast("保存失败");

        pager.setCurrentItem(0);
        // The counter reads position plus one over the list size, so page 0 of two shows 1/2.
        assertEquals("1/2", counter.getText().toString());
        click(photo, R.id.photo_iv_xiazai);
        waitToast("保存成功");
        assertEquals(before + 1, folder.list().length);
    }
}
