/*
 * Walks the two-step password reset that starts from the login screen: ForgetPwdActivity takes the
 * mobile and SMS code, and SetPwdActivity takes the new password twice. resetPassword requests a
 * code, checks the 60-second resend countdown using looper time, types the code returned by sms
 * for that mobile and purpose, and sets NEW_PASSWORD. The first two tests then log in with it and
 * reach each role's main screen. The third test triggers each local check in turn and shows that a
 * wrong code passes the first step and is refused only on the second, leaving the old login
 * working.
 */
package com.lc.ltoursj.activity;

import android.widget.TextView;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A forgotten login password is reset with an SMS code, from the merchant or the hotel login tab. */
public class ForgetPwdActivityTest extends AppCase {
    /**
     * Eight characters, which passes the minimum of six checked below.
     */
    private static final String NEW_PASSWORD = "abc12345";

    @Test
    public void merchantResetsItsPasswordByCode() throws Exception {
        // The purpose passed to sms differs by role: "forget" for a merchant, "hotel_find" for a
        // hotel.
        resetPassword(MERCHANT, true, "forget");
        next(login(MERCHANT, true, NEW_PASSWORD), MainNavigationActivity.class);
    }

    @Test
    public void hotelResetsItsPasswordByCode() throws Exception {
        resetPassword(HOTEL, false, "hotel_find");
        next(login(HOTEL, false, NEW_PASSWORD), MainNavigation2Activity.class);
    }

    @Test
    public void bothStepsCheckTheirFieldsAndTheServerChecksTheCode() throws Exception {
        ForgetPwdActivity forget = forgetScreen(true);
        type(forget, R.id.et_name, MERCHANT);
        click(forget, R.id.btn_next);
        // The code field is still empty, so the empty-field check fires first.
        assertEquals(string(R.string.to_notnull), ShadowToast.getTextOfLatestToast());
        // With both fields filled, this number fails the phone-number check.
        type(forget, R.id.et_name, "23800000001");
        type(forget, R.id.et_vcode, "000000");
        click(forget, R.id.btn_next);
        assertEquals(string(R.string.to_phoneillegal), ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_name, MERCHANT);
        click(forget, R.id.btn_next);
        // The wrong code "000000" still opens the second step, so the first step does not verify
        // it.
        SetPwdActivity set = next(forget, SetPwdActivity.class);
        click(set, R.id.btn_ok);
        assertEquals(string(R.string.to_notnull), ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_pwd, "12345");
        type(set, R.id.et_pwd2, "12345");
        click(set, R.id.btn_ok);
        // A five-character password is refused against a minimum of six.
        assertEquals(string(R.string.to_notminlength, 6), ShadowToast.getTextOfLatestToast());
        // pwd2 holds the new password and pwd the same plus "0", so both are long enough but
        // differ.
        type(set, R.id.et_pwd2, NEW_PASSWORD);
        type(set, R.id.et_pwd, NEW_PASSWORD + "0");
        click(set, R.id.btn_ok);
        assertEquals(string(R.string.to_notequal), ShadowToast.getTextOfLatestToast());
        type(set, R.id.et_pwd, NEW_PASSWORD);
        click(set, R.id.btn_ok);
        // The server rejects the code only when the password is submitted, and the screen stays
        // open.
        waitToast("验证码错误或已过期");
        assertFalse(set.isFinishing());
        // Logging in without the new password still reaches the merchant's main screen, so the
        // failed reset changed nothing.
        next(login(MERCHANT, true), MainNavigationActivity.class);
    }

    private static void resetPassword(String mobile, boolean merchant, String purpose) throws Exception {
        ForgetPwdActivity forget = forgetScreen(merchant);
        type(forget, R.id.et_name, mobile);
        click(forget, R.id.tv_vcode);
        waitToast("验证码已发送");
        TextView getCode = (TextView) forget.findViewById(R.id.tv_vcode);
        assertFalse(getCode.isEnabled());
        // The countdown starts at 60 and shows the seconds left before the regetvs text.
        assertEquals("60" + string(R.string.regetvs), getCode.getText().toString());
        // After 59 s, 60 - 59 = 1 second is left. Two more seconds pass zero and re-enable the
        // button with its original text.
        ShadowLooper.idleMainLooper(59, TimeUnit.SECONDS);
        assertEquals("1" + string(R.string.regetvs), getCode.getText().toString());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(getCode.isEnabled());
        assertEquals(string(R.string.regetvcode), getCode.getText().toString());

        type(forget, R.id.et_vcode, sms(mobile, purpose));
        click(forget, R.id.btn_next);
        SetPwdActivity set = next(forget, SetPwdActivity.class);
        type(set, R.id.et_pwd, NEW_PASSWORD);
        type(set, R.id.et_pwd2, NEW_PASSWORD);
        click(set, R.id.btn_ok);
        waitToast("密码设置成功");
        assertTrue(set.isFinishing());
        // On success, both reset screens close.
        assertTrue(forget.isFinishing());
    }

    private static ForgetPwdActivity forgetScreen(boolean merchant) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // The merchant flag selects ll_tab2, and the hotel selects ll_tab1.
        click(login, merchant ? R.id.ll_tab2 : R.id.ll_tab1);
        click(login, R.id.tv_forget);
        return next(login, ForgetPwdActivity.class);
    }
}
