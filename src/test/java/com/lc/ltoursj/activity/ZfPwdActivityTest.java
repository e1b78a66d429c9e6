/*
 * Walks a merchant from the settings tab into pay-password setup and checks the 60-second SMS
 * resend countdown. It then sets the password after a mismatch is refused, and proves the password
 * works by paying a 10-unit withdrawal with it.
 */
package com.lc.ltoursj.activity;

import android.content.Intent;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The merchant sets a new pay password by SMS from the settings tab, then withdraws with it. */
public class ZfPwdActivityTest extends AppCase {

    @Test
    public void newPayPasswordBySmsThenWithdraws() throws Exception {
        MainNavigationActivity main = merchantMain();
        click(main, R.id.nav_my);
        click(main, R.id.rl_zfpwd);
        ZfPwdActivity zfpwd = next(main, ZfPwdActivity.class);
        assertEquals(MERCHANT, text(zfpwd, R.id.et_name));
        click(zfpwd, R.id.tv_vcode);
        waitToast("验证码已发送");
        assertFalse(zfpwd.findViewById(R.id.tv_vcode).isEnabled());
        assertEquals("60" + string(R.string.regetvs), text(zfpwd, R.id.tv_vcode));
        // 61 s is one second past the 60 counted down, so the button is back to its resend text
        // and enabled.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(string(R.string.regetvcode), text(zfpwd, R.id.tv_vcode));
        assertTrue(zfpwd.findViewById(R.id.tv_vcode).isEnabled());

        type(zfpwd, R.id.et_vcode, sms(MERCHANT, "pay"));
        type(zfpwd, R.id.et_pwd0, "654321");
        // The confirmation differs from the password in its last digit, so the first submit must
        // be refused with the mismatch toast.
        type(zfpwd, R.id.et_pwd2, "654320");
        click(zfpwd, R.id.btn_next);
        waitToast(string(R.string.to_notequal));
        type(zfpwd, R.id.et_pwd2, "654321");
        click(zfpwd, R.id.btn_next);
        waitToast("支付密码设置成功");
        assertTrue(zfpwd.isFinishing());

        // The withdrawal screen gets the merchant's current cash balance, read from the server, as
        // its rmbye extra.
        TixianActivity tixian = start(TixianActivity.class, new Intent().putExtra("rmbye", merchant("101").getString("rmb")));
        type(tixian, R.id.et_money, "10");
        click(tixian, R.id.btn_ok);
        pay("654321");
        next(tixian, TixianResultActivity.class);
    }
}
