/*
 * Registration screen: the code button sends the entered phone number through SmsAsyPost and, on
 * success, starts a shared countdown on that button and disables it. The register button checks
 * the phone, code and two password fields in order, fills RegAsyPost and runs it. On success the
 * returned uid, user type 0 and phone are stored in the application preferences, the main
 * navigation screen opens, and both this screen and the login screen are finished. onDestroy
 * cancels the countdown because it is held by a singleton rather than by this activity.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.conn.RegAsyPost;
import com.lc.ltoursj.conn.SmsAsyPost;
import com.lc.ltoursj.model.User;
import com.lc.ltoursj.receiver.ExampleUtil;
import com.lc.ltoursj.util.CountDownTimerService;
import com.lc.ltoursj.util.Log;
import com.lc.ltoursj.util.Utils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class RegActivity extends BaseActivity{
    private EditText etName;
    private TextView tvGetVcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_reg,R.string.reg);

        etName = (EditText) findViewById(R.id.et_name);
        tvGetVcode = (TextView) findViewById(R.id.tv_vcode);
    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()){
            case R.id.tv_vcode:
                vcodeAction();
                break;
            case R.id.btn_reg:
                regAction();
                break;
        }
    }

    private void vcodeAction(){
        String name = etName.getText().toString();
        // Nothing is sent and no message is shown when the number fails Utils.checkPhonenumber.
        if(Utils.checkPhonenumber(name)){
            smsAsyPost.login = name;
            smsAsyPost.execute(context);
        }
    }

    private void regAction(){
        EditText etVcode = (EditText) findViewById(R.id.et_vcode);
        EditText etpwd = (EditText) findViewById(R.id.et_pwd);
        EditText etpwd2 = (EditText) findViewById(R.id.et_pwd2);

        String name = etName.getText().toString();
        String vcodeStr = etVcode.getText().toString();
        String pwdstr1 = etpwd.getText().toString();
        String pwdstr2 = etpwd2.getText().toString();

        // Minimum length read from an integer resource; both password fields must meet it, so with
        // a value of 6 a 5-character entry stops at the length check.
        int pwdminLength = getResources().getInteger(R.integer.password_minlength);

        // Checks run in order and show only the first failure: empty fields, phone format, length,
        // then whether the two passwords match.
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(vcodeStr)
                || TextUtils.isEmpty(pwdstr1) || TextUtils.isEmpty(pwdstr2)){
            UtilToast.show(R.string.to_notnull);
        }else if(!Utils.checkMobile(name)){
            UtilToast.show(R.string.to_phoneillegal);
        }else if(pwdstr1.length() < pwdminLength || pwdstr2.length() < pwdminLength){
            UtilToast.show(String.format(getResources().getString(R.string.to_notminlength),
                    pwdminLength));
        }else if(!pwdstr1.equals(pwdstr2)){
            UtilToast.show(R.string.to_notequal);
        }else{
            Log.i(TAG, "Do Register conn interface", ":" + name);

            // The same RegAsyPost instance is reused for every attempt; its fields are overwritten
            // here before each execute, and onSuccess reads phone back from it.
            regAsyPost.phone = name;
            regAsyPost.code = vcodeStr;
            regAsyPost.user_pass = pwdstr1;

            regAsyPost.execute(context);
        }
    }

    /**
     * Created once per activity and reused, so each code request overwrites login on the same
     * object.
     */
    private SmsAsyPost smsAsyPost = new SmsAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            Log.i(TAG,"s",s);
            CountDownTimerService.getInstance().init(context,tvGetVcode).startTimer();
            tvGetVcode.setEnabled(false);
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private RegAsyPost regAsyPost = new RegAsyPost(new AsyCallBack<User>() {
        @Override
        public void onSuccess(String s, int i, User user) throws Exception {
            UtilToast.show(s);
            BaseApplication.basePreferences.putUserId(user.uid);
            BaseApplication.basePreferences.putUserType(0);
            BaseApplication.basePreferences.putUserName(regAsyPost.phone);
            ExampleUtil.setJPushAlias(context, user.uid);
            startVerifyActivity(MainNavigationActivity.class);
            // Finishes both screens through the application object; finish() below also closes
            // this one directly.
            BaseApplication.INSTANCE.finishActivity(RegActivity.class,LoginActivity.class);
            finish();
        }

        @Override
        public void onFail(String s, int i) throws Exception {
            UtilToast.show(s);
        }
    });

    @Override
    protected void onDestroy() {
        CountDownTimerService.getInstance().cancelTimer();
        super.onDestroy();
    }
}
