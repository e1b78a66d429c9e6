/*
 * Screen for two flows chosen by the intent extra type: 0 recovers a password, 1 changes the
 * account phone number. The code button sends an SMS through one of three requests, and each
 * success starts a shared countdown on the code button. The next button either passes the number
 * and code on to SetPwdActivity (type 0), or posts the new number with the code and current
 * password (type 1). The countdown is cancelled in onDestroy.
 */
package com.lc.ltoursj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.conn.HSmsAsyPost;
import com.lc.ltoursj.conn.SmsAsyPost;
import com.lc.ltoursj.conn.SmsPAsyPost;
import com.lc.ltoursj.conn.UpdatePnumAsyPost;
import com.lc.ltoursj.util.CountDownTimerService;
import com.lc.ltoursj.util.Utils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 找回密码
 */
public class ForgetPwdActivity extends BaseActivity {

    private EditText etName;
    private TextView tvGetVcode;
    /**
     * 0 means password recovery and 1 means phone-number change. It is read once in onCreate and
     * chooses both the SMS request and the next-button action.
     */
    private int type;

    /**
     * Used in recovery mode when the stored user type is 0. It sends only the login number.
     */
    private SmsAsyPost smsAsyPost = new SmsAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            // The countdown is a singleton bound to the code button, so it must be cancelled in
            // onDestroy.
            CountDownTimerService.getInstance().init(context, tvGetVcode).startTimer();
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Used in number-change mode. It sends the merchant id along with the new number.
     */
    private SmsPAsyPost smsPAsyPost = new SmsPAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            CountDownTimerService.getInstance().init(context, tvGetVcode).startTimer();
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
    /**
     * Used in recovery mode for any user type other than 0. It sends the number as mobile, with
     * type set to "find".
     */
    private HSmsAsyPost hSmsAsyPost=new HSmsAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            CountDownTimerService.getInstance().init(context, tvGetVcode).startTimer();
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * A successful number change stores the new number as the user name and closes this screen.
     */
    private UpdatePnumAsyPost updatePnumAsyPost = new UpdatePnumAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            // Reads the login field set in nextAction2 before execute, so the saved name is the
            // number that was just submitted.
            BaseApplication.basePreferences.putUserName(updatePnumAsyPost.login);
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

        initContenViewAndBack(R.layout.activity_forgetpwd, R.string.findpwd);
        etName = (EditText) findViewById(R.id.et_name);
        tvGetVcode = (TextView) findViewById(R.id.tv_vcode);
        // A missing extra defaults to 0, so the screen opens in recovery mode.
        type = getIntent().getIntExtra("type", 0);
        // Number-change mode relabels the title, button and hint, and shows the password row that
        // nextAction2 reads.
        if (type == 1) {
            setTitleName(R.string.mopnum);
            ((Button) findViewById(R.id.btn_next)).setText(R.string.finish);
            etName.setHint(R.string.hint_npnum);
            findViewById(R.id.ll_ypwd).setVisibility(View.VISIBLE);
        }
        initHotelUI(R.id.btn_next);
        initHotelUI(R.id.tv_vcode, R.drawable.shape_blue_circle_big);
    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.tv_vcode:
                vcodeAction();
                break;
            case R.id.btn_next:
                // Any type other than 0 goes to the number-change action.
                if (type == 0)
                    nextAction();
                else
                    nextAction2();
                break;
        }
    }

    private void nextAction() {
        EditText etVcode = (EditText) findViewById(R.id.et_vcode);
        String vcodeStr = etVcode.getText().toString();
        String name = etName.getText().toString();
        // Checks for empty fields before the phone format, so a blank number shows the not-null
        // message, not the illegal-phone one.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(vcodeStr)) {
            UtilToast.show(R.string.to_notnull);
        } else {
            if (!Utils.checkMobile(name)) {
                UtilToast.show(R.string.to_phoneillegal);
            } else {
                // No request is sent here. The number and code go as extras to SetPwdActivity,
                // which is passed type 0.
                Intent intent = new Intent(context, SetPwdActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("pnum", name);
                intent.putExtra("vcode", vcodeStr);
                startActivity(intent);
            }
        }
    }

    private void nextAction2() {
        EditText etVcode = (EditText) findViewById(R.id.et_vcode);
        EditText etPwd = (EditText) findViewById(R.id.et_pwd0);
        String vcodeStr = etVcode.getText().toString();
        String pwdStr = etPwd.getText().toString();
        String name = etName.getText().toString();
        // The current password is required as well, since it is sent as original_password.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(vcodeStr) || TextUtils.isEmpty(pwdStr)) {
            UtilToast.show(R.string.to_notnull);
        } else {
            if (!Utils.checkMobile(name)) {
                UtilToast.show(R.string.to_phoneillegal);
            } else {
                // Fields are set on the shared request object just before execute, and the success
                // callback reads login back from it.
                updatePnumAsyPost.merchant_id = getUserId_2();
                updatePnumAsyPost.login = name;
                updatePnumAsyPost.sms_code = vcodeStr;
                updatePnumAsyPost.original_password = pwdStr;
                updatePnumAsyPost.execute(context);
            }
        }

    }

    private void vcodeAction() {
        String name = etName.getText().toString();
        // If the number fails this check, no SMS request is sent.
        if (Utils.checkPhonenumber(name)) {
            if (type == 1) {
                smsPAsyPost.merchant_id = getUserId_2();
                smsPAsyPost.login = name;
                smsPAsyPost.execute(context);
            } else {
                // In recovery mode the stored user type chooses the request: 0 uses smsAsyPost,
                // and any other value uses hSmsAsyPost.
                if (getUserType() == 0) {
                    smsAsyPost.login = name;
                    smsAsyPost.execute(context);
                }else {
                    hSmsAsyPost.type="find";
                    hSmsAsyPost.mobile=name;
                    hSmsAsyPost.execute(context);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the shared countdown so it no longer updates this screen's code button after the
        // screen is destroyed.
        CountDownTimerService.getInstance().cancelTimer();
        super.onDestroy();
    }
}
