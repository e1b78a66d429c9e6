/*
 * Sets a password in one of two modes chosen by the "type" extra. With type 1 it changes the
 * password of the logged-in user and shows an extra old-password field; otherwise it resets the
 * password using the phone number and code passed in the intent. Both modes check the fields in
 * the same order (not empty, minimum length, new and repeat equal), then choose one of four posts
 * by getUserType(): 0 uses the merchant posts, and any other value the hotel posts. Each post
 * shows the server message; success closes this screen, and a reset also closes ForgetPwdActivity.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.conn.HFindPwdAsyPost;
import com.lc.ltoursj.conn.PwdUpdate2AsyPost;
import com.lc.ltoursj.conn.PwdUpdateAsyPost;
import com.lc.ltoursj.conn.SetNPwdAsyPost;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class SetPwdActivity extends BaseActivity {

    /**
     * 1 means change mode; any other value, including the default 0 when the extra is missing,
     * means reset mode.
     */
    private int type;
    /**
     * Set only in reset mode; in change mode they stay null and are not used.
     */
    private String pnum;
    private String vcode;

    /**
     * Reset for user type 0; success also closes ForgetPwdActivity, so neither screen of the reset
     * flow remains open.
     */
    private SetNPwdAsyPost setNPwdAsyPost = new SetNPwdAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            finish();
            BaseApplication.INSTANCE.finishActivity(ForgetPwdActivity.class);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Reset for any other user type, with the same success handling as setNPwdAsyPost.
     */
    private HFindPwdAsyPost hFindPwdAsyPost = new HFindPwdAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            finish();
            BaseApplication.INSTANCE.finishActivity(ForgetPwdActivity.class);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Change for user type 0; success closes only this screen.
     */
    private PwdUpdateAsyPost pwdUpdateAsyPost = new PwdUpdateAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Change for any other user type, with the same handling as pwdUpdateAsyPost.
     */
    private PwdUpdate2AsyPost pwdUpdate2AsyPost = new PwdUpdate2AsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_setpwd, R.string.setpwd);
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setTitleName(R.string.updatepwd);
            findViewById(R.id.ll_ypwd).setVisibility(View.VISIBLE);
            ((EditText) findViewById(R.id.et_pwd)).setHint(R.string.hint_pwdn);
        } else {
            pnum = getIntent().getStringExtra("pnum");
            vcode = getIntent().getStringExtra("vcode");
        }
        initHotelUI(R.id.btn_ok);
    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                if (type == 1) {
                    updateAction();
                } else {
                    okAction();
                }
                break;
        }
    }

    private void okAction() {
        EditText etPwd = (EditText) findViewById(R.id.et_pwd);
        EditText etPwd2 = (EditText) findViewById(R.id.et_pwd2);

        String pwdStr = etPwd.getText().toString();
        String pwdStr2 = etPwd2.getText().toString();

        // The minimum comes from a resource and applies to each field; if it held 6, "abc12" would
        // get the length message before any match check.
        int pwdminLength = getResources().getInteger(R.integer.password_minlength);

        if (!TextUtils.isEmpty(pwdStr) && !TextUtils.isEmpty(pwdStr2)) {
            if (pwdStr.length() >= pwdminLength && pwdStr2.length() >= pwdminLength) {
                // The match is checked only after both fields pass the length test, so a short
                // pair that also differs gets the length message.
                if (!TextUtils.equals(pwdStr, pwdStr2)) {
                    UtilToast.show(R.string.to_notequal);
                } else {
                    // The phone number and code from the intent are sent as they are; this screen
                    // does not check them.
                    if (getUserType() == 0) {
                        setNPwdAsyPost.login = pnum;
                        setNPwdAsyPost.new_password = pwdStr;
                        setNPwdAsyPost.sms_code = vcode;
                        setNPwdAsyPost.execute(context);
                    } else {
                        hFindPwdAsyPost.mobile = pnum;
                        hFindPwdAsyPost.password = pwdStr;
                        hFindPwdAsyPost.code = vcode;
                        hFindPwdAsyPost.execute(context);
                    }
                }
            } else {
                UtilToast.show(String.format(getResources().getString(R.string.to_notminlength), pwdminLength));
            }
        } else {
            UtilToast.show(R.string.to_notnull);
        }
    }

    private void updateAction() {
        EditText etPwd0 = (EditText) findViewById(R.id.et_pwd0);
        EditText etPwd = (EditText) findViewById(R.id.et_pwd);
        EditText etPwd2 = (EditText) findViewById(R.id.et_pwd2);

        String pwdStr0 = etPwd0.getText().toString();
        String pwdStr = etPwd.getText().toString();
        String pwdStr2 = etPwd2.getText().toString();

        int pwdminLength = getResources().getInteger(R.integer.password_minlength);

        if (!TextUtils.isEmpty(pwdStr0) && !TextUtils.isEmpty(pwdStr) && !TextUtils.isEmpty(pwdStr2)) {
            // The old password must also meet the minimum length, but it is never compared with
            // the new one here.
            if (pwdStr0.length() >= pwdminLength && pwdStr.length() >= pwdminLength && pwdStr2.length() >= pwdminLength) {
                if (!TextUtils.equals(pwdStr, pwdStr2)) {
                    UtilToast.show(R.string.to_notequal);
                } else {
                    if (getUserType() == 0) {
                        // Both change posts take the id from getUserId_2() along with the old and
                        // new passwords.
                        pwdUpdateAsyPost.merchant_id = getUserId_2();
                        pwdUpdateAsyPost.original_password = pwdStr0;
                        pwdUpdateAsyPost.new_password = pwdStr;
                        pwdUpdateAsyPost.execute(context);
                    } else {
                        pwdUpdate2AsyPost.hotel_id = getUserId_2();
                        pwdUpdate2AsyPost.oldpassword = pwdStr0;
                        pwdUpdate2AsyPost.newpassword = pwdStr;
                        pwdUpdate2AsyPost.execute(context);
                    }
                }
            } else {
                UtilToast.show(String.format(getResources().getString(R.string.to_notminlength), pwdminLength));
            }
        } else {
            UtilToast.show(R.string.to_notnull);
        }
    }
}
