/*
 * Drives three hotel screens, each opened by fromMe from a row of the "me" tab. The info screen's
 * save is checked in the hotel("201") record, the password change by logging in again, and the
 * reminder switches through BaseApplication preferences and the JPush default notification
 * builder. Each refusal is reached by fixing one field at a time.
 */
package com.lc.ltoursj.activity;

import android.app.Notification;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;

import org.json.JSONObject;
import org.junit.Test;

import cn.jpush.android.api.JPushInterface;

import static com.lc.ltoursj.activity.HotelWalletTest.fromMe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The hotel's info, login password and reminders, from its "me" tab. */
public class HotelSettingsTest extends AppCase {

    @Test
    public void hotelInfoLoadsAndSavesItsEdits() throws Exception {
        ShopInfoActivity info = fromMe(HOTEL, R.id.ll_shopinfo, ShopInfoActivity.class);
        // The record arrives after the screen opens, so the test waits for the shop name; the
        // other fields are read directly once it shows.
        waitText(info, R.id.et_shopname, "西湖假日酒店");
        assertEquals("057187000000", text(info, R.id.et_lxfs));
        assertEquals("浙江省杭州市西湖区", text(info, R.id.tv_szarea));
        // Fields stay read-only until the title-bar right button is pressed. The same button then
        // saves, so the next press, with the detail address cleared, is refused with the not-null
        // toast.
        assertFalse(info.findViewById(R.id.et_shopname).isEnabled());
        click(info, R.id.tv_title_right);
        assertTrue(info.findViewById(R.id.et_shopname).isEnabled());
        type(info, R.id.et_xxadress, "");
        click(info, R.id.tv_title_right);
        waitToast(string(R.string.to_notnull));

        click(info, R.id.tv_title_right);
        type(info, R.id.et_shopname, "西湖湖畔酒店");
        type(info, R.id.et_xxadress, "南山路1号");
        click(info, R.id.tv_szarea);
        // Picks the first province, the first city and the fourth district. On save the record
        // keeps province and district under separate keys, "pro" and "area".
        pick(0, 0, 3);
        assertEquals("北京市北京市海淀区", text(info, R.id.tv_szarea));
        click(info, R.id.tv_title_right);
        waitToast("酒店信息已保存");
        JSONObject saved = hotel("201");
        assertEquals("西湖湖畔酒店", saved.getString("name"));
        assertEquals("南山路1号", saved.getString("address"));
        assertEquals("北京市", saved.getString("pro"));
        assertEquals("海淀区", saved.getString("area"));
    }

    @Test
    public void loginPasswordChangesAndTheNewOneLogsIn() throws Exception {
        SetPwdActivity setPwd = fromMe(HOTEL, R.id.rl_pwd, SetPwdActivity.class);
        // The first submit breaks the six-character minimum with "abc", and the second gives two
        // different new passwords; both are refused before any request. Only the wrong old
        // password reaches the server, whose own message is shown.
        type(setPwd, R.id.et_pwd0, PASSWORD);
        type(setPwd, R.id.et_pwd, "abc");
        type(setPwd, R.id.et_pwd2, "abc");
        click(setPwd, R.id.btn_ok);
        waitToast(string(R.string.to_notminlength, 6));
        type(setPwd, R.id.et_pwd, "abcdef");
        type(setPwd, R.id.et_pwd2, "abcdeg");
        click(setPwd, R.id.btn_ok);
        waitToast(string(R.string.to_notequal));
        type(setPwd, R.id.et_pwd0, "654321");
        type(setPwd, R.id.et_pwd2, "abcdef");
        click(setPwd, R.id.btn_ok);
        waitToast("原密码错误");
        type(setPwd, R.id.et_pwd0, PASSWORD);
        click(setPwd, R.id.btn_ok);
        waitToast("密码修改成功");
        assertTrue(setPwd.isFinishing());

        // The new password, not PASSWORD, must now open the hotel main screen.
        next(login(HOTEL, false, "abcdef"), MainNavigation2Activity.class);
    }

    @Test
    public void reminderSwitchesSaveAndRebuildTheNotificationDefaults() throws Exception {
        TixingSettingsActivity settings = fromMe(HOTEL, R.id.rl_alert, TixingSettingsActivity.class);
        // Each switch is read back right after its click, so the preference and the rebuilt
        // defaults must already be set. getSetZd off leaves lights and sound; mute on as well
        // leaves lights alone.
        click(settings, R.id.cv_2);
        assertFalse(BaseApplication.basePreferences.getSetZd());
        assertEquals(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND,
                JPushInterface.defaultPushNotificationBuilder.notificationDefaults);
        click(settings, R.id.cv_3);
        assertTrue(BaseApplication.basePreferences.getSetMute());
        assertEquals(Notification.DEFAULT_LIGHTS, JPushInterface.defaultPushNotificationBuilder.notificationDefaults);
        click(settings, R.id.cv_1);
        assertFalse(BaseApplication.basePreferences.getSetYuyin());
    }
}
