/*
 * Tests of the screens reached from the merchant settings tab: shop info, QR code, login password,
 * login phone, and reminder switches. open() logs in through merchantMain(), switches to the
 * settings tab, taps a row and returns the screen that tap started. Most tests type into fields,
 * tap, and wait for a toast. They then check what was kept, through merchant("101") on the server
 * or through basePreferences. waitEnabled covers the code buttons, where the test waits for a
 * change in the button's enabled state.
 */
package com.lc.ltoursj.activity;

import android.app.Activity;
import android.app.Notification;
import android.graphics.drawable.TransitionDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.R;
import com.lc.ltoursj.fragment.ThreeFragment;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;

import cn.jpush.android.api.JPushInterface;

import static com.lc.ltoursj.BaseApplication.basePreferences;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The screens the merchant's settings tab opens. */
public class MerchantSettingsTest extends AppCase {

    /** Logs in, goes to the settings tab and taps one of its rows. */
    static <T extends Activity> T open(int row, Class<T> screen) throws Exception {
        MainNavigationActivity main = merchantMain();
        click(main, R.id.nav_my);
        tab(main, ThreeFragment.class).getView().findViewById(row).performClick();
        // Returns the screen the tap started, typed as the caller's class.
        return next(main, screen);
    }

    /**
     * Polls until the view's enabled flag equals the wanted value, e.g. false once a code button
     * has been used for a send.
     */
    static void waitEnabled(final Activity activity, final int id, final boolean enabled) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(id).isEnabled() == enabled;
            }
        });
    }

    @Test
    public void shopInfoEditsRegionAndSaves() throws Exception {
        ShopInfoActivity shop = open(R.id.ll_shopinfo, ShopInfoActivity.class);
        final EditText name = (EditText) shop.findViewById(R.id.et_shopname);
        final TextView area = (TextView) shop.findViewById(R.id.tv_szarea);
        // The region text arrives asynchronously, so the shop's data is loaded once it shows.
        waitText(shop, R.id.tv_szarea, "浙江省杭州市西湖区");
        assertEquals("西湖小馆", name.getText().toString());
        // The fields stay read-only until the title button turns from edit to save.
        assertFalse(name.isEnabled());
        TextView button = (TextView) shop.findViewById(R.id.tv_title_right);
        assertEquals(string(R.string.edit), button.getText().toString());
        button.performClick();
        assertEquals(string(R.string.save), button.getText().toString());
        assertTrue(name.isEnabled());
        type(shop, R.id.et_shopname, "西湖新馆");
        click(shop, R.id.tv_szarea);
        // The three arguments are the province, city and district positions that resolve to the
        // region asserted next.
        pick(2, 1, 1);
        assertEquals("浙江省宁波市鄞州区", area.getText().toString());
        // The date is shown and saved with no zero padding, so 6 May 2020 becomes 2020-5-6.
        pickDate(shop, R.id.tv_kdtime, new GregorianCalendar(2020, Calendar.MAY, 6));
        assertEquals("2020-5-6", text(shop, R.id.tv_kdtime));
        button.performClick();
        waitToast("店铺信息已保存");
        assertFalse(name.isEnabled());
        // After the save the server holds the new name, the picked date as created, and the picked
        // city and district.
        JSONObject saved = merchant("101");
        assertEquals("西湖新馆", saved.getString("name"));
        assertEquals("2020-5-6", saved.getString("created"));
        assertEquals("宁波市", saved.getString("city"));
        assertEquals("鄞州区", saved.getString("area"));

        // an empty field is refused; a city without districts is sent as its own area
        button.performClick();
        click(shop, R.id.tv_szarea);
        // pick(3, 2, 0) picks a city with no district list, so the city's name is also saved as
        // area.
        pick(3, 2, 0);
        type(shop, R.id.et_xxadress, "");
        button.performClick();
        // With the detailed address emptied, the save is refused with the not-null toast.
        waitToast(string(R.string.to_notnull));
        button.performClick();
        type(shop, R.id.et_xxadress, "东城路1号");
        button.performClick();
        waitToast("店铺信息已保存");
        saved = merchant("101");
        assertEquals("东莞市", saved.getString("city"));
        assertEquals("东莞市", saved.getString("area"));
        assertEquals("东城路1号", saved.getString("address"));
    }

    @Test
    public void qrCodeShowsTheServersImage() throws Exception {
        MyEwmActivity ewm = open(R.id.ll_ewm, MyEwmActivity.class);
        assertEquals(string(R.string.shopewm), title(ewm));
        final ImageView image = (ImageView) ewm.findViewById(R.id.iv_ewm);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return image.getDrawable() instanceof TransitionDrawable;
            }
        });
        // the placeholder fades into the image fetched from the server's qr_code url
        assertTrue(((TransitionDrawable) image.getDrawable()).getDrawable(1) instanceof GlideDrawable);
    }

    @Test
    public void changeLoginPasswordChecksThenLogsInWithTheNewOne() throws Exception {
        // The checks run in order: empty fields, length under 6, mismatched repeats, then the
        // server's old-password check; each failure toasts and keeps the screen open.
        SetPwdActivity pwd = open(R.id.rl_pwd, SetPwdActivity.class);
        assertEquals(string(R.string.updatepwd), title(pwd));
        click(pwd, R.id.btn_ok);
        waitToast(string(R.string.to_notnull));
        type(pwd, R.id.et_pwd0, PASSWORD);
        type(pwd, R.id.et_pwd, "65432");
        type(pwd, R.id.et_pwd2, "65432");
        click(pwd, R.id.btn_ok);
        // "65432" has five characters, one short of the minimum of 6 passed into the message.
        waitToast(string(R.string.to_notminlength, 6));
        type(pwd, R.id.et_pwd, "654321");
        type(pwd, R.id.et_pwd2, "654320");
        click(pwd, R.id.btn_ok);
        waitToast(string(R.string.to_notequal));
        type(pwd, R.id.et_pwd2, "654321");
        type(pwd, R.id.et_pwd0, "111111");
        click(pwd, R.id.btn_ok);
        waitToast("原密码错误");
        assertFalse(pwd.isFinishing());
        type(pwd, R.id.et_pwd0, PASSWORD);
        click(pwd, R.id.btn_ok);
        waitToast("密码修改成功");
        assertTrue(pwd.isFinishing());

        // The new password is then used for a fresh login, which must reach the main screen.
        next(login(MERCHANT, true, "654321"), MainNavigationActivity.class);
    }

    @Test
    public void changeLoginPhoneWithACodeSentToTheNewNumber() throws Exception {
        // The login-phone row opens ForgetPwdActivity, whose title shows the change-phone text.
        ForgetPwdActivity phone = open(R.id.rl_pnum, ForgetPwdActivity.class);
        assertEquals(string(R.string.mopnum), title(phone));
        type(phone, R.id.et_name, "13800000009");
        click(phone, R.id.tv_vcode);
        waitToast("验证码已发送");
        assertFalse(phone.findViewById(R.id.tv_vcode).isEnabled());
        // The code comes from sms() for the new number under the "updateLogin" purpose.
        type(phone, R.id.et_vcode, sms("13800000009", "updateLogin"));
        type(phone, R.id.et_pwd0, PASSWORD);
        // A ten-digit number is refused with the illegal-phone toast before anything is sent.
        type(phone, R.id.et_name, "1380000000");
        click(phone, R.id.btn_next);
        waitToast(string(R.string.to_phoneillegal));
        type(phone, R.id.et_name, "13800000009");
        click(phone, R.id.btn_next);
        waitToast("登录手机号修改成功");
        assertTrue(phone.isFinishing());
        assertEquals("13800000009", merchant("101").getString("login"));
        // the pay password's code now goes to the new number
        ZfPwdActivity zfpwd = start(ZfPwdActivity.class);
        // The pay-password screen fills et_name with the changed login number.
        assertEquals("13800000009", text(zfpwd, R.id.et_name));
        click(zfpwd, R.id.tv_vcode);
        waitToast("验证码已发送");
    }

    @Test
    public void modifyPhoneChecksAndSendsTheNewNumbersCode() throws Exception {
        // The returned screen is unused; ModifyPhoneActivity is started directly afterwards.
        merchantMain();
        ModifyPhoneActivity modify = start(ModifyPhoneActivity.class);
        type(modify, R.id.et_name, MERCHANT);
        click(modify, R.id.tv_vcode);
        // Each code button is disabled once its send goes out, and the test waits for that rather
        // than a toast.
        waitEnabled(modify, R.id.tv_vcode, false);
        type(modify, R.id.et_name_new, "13800000008");
        click(modify, R.id.tv_vcode_new);
        waitEnabled(modify, R.id.tv_vcode_new, false);
        type(modify, R.id.et_vcode, sms(MERCHANT, "updateLogin"));
        // With the new number's code still blank, the submit is refused with the not-null toast.
        click(modify, R.id.btn_next);
        waitToast(string(R.string.to_notnull));
        type(modify, R.id.et_vcode_new, sms("13800000008", "updateLogin"));
        click(modify, R.id.btn_next);
        waitToast("登录手机号修改成功");
        assertEquals("13800000008", merchant("101").getString("login"));
        // The stored user name also takes the new login number.
        assertEquals("13800000008", basePreferences.getUserName());
    }

    @Test
    public void reminderTogglesSaveRebuildTheBuilderAndMuteSurvivesReopening() throws Exception {
        TixingSettingsActivity alerts = open(R.id.rl_alert, TixingSettingsActivity.class);
        assertEquals(string(R.string.alertset), title(alerts));
        // cv_3 sets mute, and the default JPush builder is rebuilt with lights and vibration but
        // no sound.
        click(alerts, R.id.cv_3);
        assertTrue(basePreferences.getSetMute());
        assertEquals(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE,
                JPushInterface.defaultPushNotificationBuilder.notificationDefaults);
        // cv_2 then turns vibration off, leaving only lights in the defaults.
        click(alerts, R.id.cv_2);
        assertFalse(basePreferences.getSetZd());
        assertEquals(Notification.DEFAULT_LIGHTS, JPushInterface.defaultPushNotificationBuilder.notificationDefaults);
        click(alerts, R.id.cv_1);
        assertFalse(basePreferences.getSetYuyin());
        // A fresh TixingSettingsActivity still reads mute as on, so starting the screen doesn't
        // reset it.
        start(TixingSettingsActivity.class);
        assertTrue(basePreferences.getSetMute());
    }
}
