/*
 * Registers through RegActivity with an SMS code. Success must finish both the registration and
 * the login screens, open the main navigation screen, and store the new merchant's id, name and
 * push alias. The second test shows that mismatched passwords are refused locally, an existing
 * login is refused by the server, and the stored user id stays -1.
 */
package com.lc.ltoursj.activity;

import com.lc.ltoursj.AppCase;
import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Registering an account with an SMS code (nothing in the app starts this screen). */
public class RegActivityTest extends AppCase {
    private static final String PHONE = "13700000009";

    @Test
    public void codeAndMatchingPasswordsCreateTheAccount() throws Exception {
        // The login screen is started first so that the test can check that a successful
        // registration also finishes it.
        LoginActivity login = start(LoginActivity.class);
        RegActivity reg = start(RegActivity.class);
        type(reg, R.id.et_name, PHONE);
        click(reg, R.id.tv_vcode);
        waitToast("验证码已发送");
        assertFalse(reg.findViewById(R.id.tv_vcode).isEnabled());
        // The code comes from sms() for this phone, so the submit carries the code the server
        // issued.
        fill(reg, sms(PHONE, "forget"), PASSWORD, PASSWORD);
        click(reg, R.id.btn_reg);
        next(reg, MainNavigationActivity.class);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals(merchantId(PHONE), BaseApplication.basePreferences.getUserId());
        // the pay-password code goes to the stored user name, and pushes to the alias
        assertEquals(PHONE, BaseApplication.basePreferences.getUserName());
        assertEquals(merchantId(PHONE), JPushInterface.alias);
        // the next start opens the merchant's screens, though the login screen had the hotel tab selected
        assertEquals(0, BaseApplication.basePreferences.getUserType());
    }

    @Test
    public void differentPasswordsAndATakenPhoneAreRefused() throws Exception {
        RegActivity reg = start(RegActivity.class);
        // The mismatch toast is read right after the click with no wait, since the password
        // comparison happens before any request.
        fill(reg, "123456", PASSWORD, PASSWORD + "7");
        type(reg, R.id.et_name, PHONE);
        click(reg, R.id.btn_reg);
        assertEquals(string(R.string.to_notequal), ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_name, MERCHANT);
        type(reg, R.id.et_pwd2, PASSWORD);
        click(reg, R.id.btn_reg);
        waitToast("用户名已经存在");
        assertFalse(reg.isFinishing());
        assertEquals("-1", BaseApplication.basePreferences.getUserId());
    }

    private static void fill(RegActivity reg, String code, String password, String password2) {
        type(reg, R.id.et_vcode, code);
        type(reg, R.id.et_pwd, password);
        type(reg, R.id.et_pwd2, password2);
    }

    /**
     * Scans every merchant in the server state and returns the key whose login matches. It throws
     * AssertionError when none does.
     */
    private static String merchantId(String login) throws Exception {
        JSONObject merchants = state().getJSONObject("merchants");
        for (java.util.Iterator<String> ids = merchants.keys(); ids.hasNext(); ) {
            String id = ids.next();
            if (login.equals(merchants.getJSONObject(id).getString("login"))) {
                return id;
            }
        }
        throw new AssertionError("no merchant " + login);
    }
}
