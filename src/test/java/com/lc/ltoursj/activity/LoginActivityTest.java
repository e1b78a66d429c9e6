/*
 * Checks the login screen: its two tabs, which set the stored user type and swap images, the local
 * field checks made before any request, and links to password recovery and joining. The other
 * tests log in as merchant or hotel over the login helper, then check the stored user id and type
 * and the JPush alias, or check that a refusal leaves the screen open.
 */
package com.lc.ltoursj.activity;

import android.widget.ImageView;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen's tabs and checks, and logging in to the stub server as merchant or hotel. */
public class LoginActivityTest extends AppCase {

    @Test
    public void tabsStoreTheUserTypeAndSwapTheirImages() {
        LoginActivity login = start(LoginActivity.class);
        // The screen opens on tab1 with user type 1; tab2 stores 0. Each tab's image switches
        // between zcb2 and zzcb1 as it is chosen.
        assertEquals(1, BaseApplication.basePreferences.getUserType());
        assertTabImages(login, R.mipmap.zcb2, R.mipmap.zzcb1);
        click(login, R.id.ll_tab2);
        assertEquals(0, BaseApplication.basePreferences.getUserType());
        assertTabImages(login, R.mipmap.zzcb1, R.mipmap.zcb2);
        click(login, R.id.ll_tab1);
        assertEquals(1, BaseApplication.basePreferences.getUserType());
        assertTabImages(login, R.mipmap.zcb2, R.mipmap.zzcb1);
    }

    @Test
    public void fieldsAreCheckedBeforeAnyRequest() {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_name, MERCHANT);
        click(login, R.id.btn_login);
        // These checks are synchronous, so the latest toast is read at once, without waitToast.
        // Missing password, a ten-digit phone and a five-character password are refused in turn.
        assertEquals(string(R.string.to_notnull), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_name, "1380000000");
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.btn_login);
        assertEquals(string(R.string.to_phoneillegal), ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_name, MERCHANT);
        type(login, R.id.et_pwd, "12345");
        click(login, R.id.btn_login);
        assertEquals(string(R.string.to_notminlength, 6), ShadowToast.getTextOfLatestToast());
        // No dialog shown and no activity started means no request was made.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forgetAndJoinOpenTheirScreens() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forget);
        // The recovery screen is opened with the "type" extra 0.
        assertEquals(0, next(login, ForgetPwdActivity.class).getIntent().getIntExtra("type", -1));
        click(login, R.id.ll_rz);
        next(login, RzSelectActivity.class);
    }

    @Test
    public void merchantTabLogsInTheMerchant() throws Exception {
        System.setProperty("http.proxyPort", "1"); // plain http reaches nothing: the password goes over TLS
        // login(MERCHANT, true) takes the merchant tab: type 0, user 101, and the alias is the
        // bare id.
        LoginActivity login = login(MERCHANT, true);
        next(login, MainNavigationActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("101", BaseApplication.basePreferences.getUserId());
        assertEquals(MERCHANT, BaseApplication.basePreferences.getUserName());
        assertEquals(0, BaseApplication.basePreferences.getUserType());
        assertEquals("101", JPushInterface.alias);
    }

    @Test
    public void hotelTabLogsInTheHotel() throws Exception {
        System.setProperty("http.proxyPort", "1"); // plain http reaches nothing: the password goes over TLS
        // The hotel's push id and alias are "hotel_" plus its id, here 201.
        LoginActivity login = login(HOTEL, false);
        next(login, MainNavigation2Activity.class);
        assertTrue(login.isFinishing());
        assertEquals("201", BaseApplication.basePreferences.getUserId());
        assertEquals("hotel_201", BaseApplication.basePreferences.getHPushId());
        assertEquals(1, BaseApplication.basePreferences.getUserType());
        assertEquals("hotel_201", JPushInterface.alias);
    }

    @Test
    public void refusedLoginsShowTheServersMessageAndStay() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.ll_tab2);
        type(login, R.id.et_name, MERCHANT);
        type(login, R.id.et_pwd, "654321");
        click(login, R.id.btn_login);
        waitToast("账号或密码错误");
        // the hotel tab asks the hotel server, which does not know the merchant
        ShadowToast.reset();
        click(login, R.id.ll_tab1);
        type(login, R.id.et_pwd, PASSWORD);
        click(login, R.id.btn_login);
        waitToast("账号或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // No login took place, so the stored user id keeps "-1".
        assertEquals("-1", BaseApplication.basePreferences.getUserId());
    }

    private static void assertTabImages(LoginActivity login, int tab1, int tab2) {
        // Compares the resource each tab's drawable was created from, read through the Robolectric
        // shadow.
        assertEquals(tab1, shadowOf(((ImageView) login.findViewById(R.id.iv_tab1)).getDrawable()).getCreatedFromResId());
        assertEquals(tab2, shadowOf(((ImageView) login.findViewById(R.id.iv_tab2)).getDrawable()).getCreatedFromResId());
    }
}
