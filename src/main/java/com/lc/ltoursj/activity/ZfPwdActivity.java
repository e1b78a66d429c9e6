/*
 * Changes the payment password after checking an SMS code, with two server flows chosen by
 * getUserType(). Type 0 (merchant) uses SmsZfpwdAsyPost to request the code and SetZfpwdAsyPost to
 * submit, with the stored user name as login. Other types (hotel) use HSmsAsyPost with type "pay"
 * and HotelPaypwdAsyPost, sending the mobile number typed into etName. A successful code request
 * starts the shared countdown on tvGetVcode, and a successful submit shows the server toast and
 * closes the screen. onDestroy cancels that countdown.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.conn.HSmsAsyPost;
import com.lc.ltoursj.conn.HotelPaypwdAsyPost;
import com.lc.ltoursj.conn.SetZfpwdAsyPost;
import com.lc.ltoursj.conn.SmsZfpwdAsyPost;
import com.lc.ltoursj.util.CountDownTimerService;
import com.lc.ltoursj.util.Utils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 修改支付密码
 */

public class ZfPwdActivity extends BaseActivity {

    /**
     * Holds the login or phone number. It is prefilled for merchants and typed by hotel users.
     */
    private EditText etName;
    /**
     * This view is handed to the countdown singleton once a code request succeeds.
     */
    private TextView tvGetVcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_zfpwd, R.string.zfpwd);
        initHotelUI(R.id.btn_next);
        initHotelUI(R.id.tv_vcode, R.drawable.shape_blue_circle_big);

        etName = (EditText)findViewById(R.id.et_name);
        tvGetVcode = (TextView)findViewById(R.id.tv_vcode);
        if (getUserType() == 0){
            // Merchants get their stored user name, which is also what nextAction sends as login
            // whatever the field holds.
            etName.setText(BaseApplication.basePreferences.getUserName());
        } else {
            // Hotel users must type their mobile here, and it is checked with checkMobile on
            // submit.
            etName.setEnabled(true);
        }
    }

    @Override
    public void onButtonClick(View v) {
        switch (v.getId()){
            case R.id.tv_vcode:
                vcodeAction();
                break;
            case R.id.btn_next:
                nextAction();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the fields fresh on each click. It stops with a toast if the code or either password
     * is empty, or if the passwords differ. For example, "1234" and "12345" show to_notequal and
     * send nothing.
     */
    private void nextAction(){
        EditText etVcode = (EditText)findViewById(R.id.et_vcode);
        EditText etPwd0 = (EditText)findViewById(R.id.et_pwd0);
        EditText etPwd2 = (EditText)findViewById(R.id.et_pwd2);
        String vcodeStr = etVcode.getText().toString();
        String pwd0 = etPwd0.getText().toString();
        String pwd2 = etPwd2.getText().toString();
        String name = etName.getText().toString();
        if (TextUtils.isEmpty(vcodeStr)||
                TextUtils.isEmpty(pwd0)||
                TextUtils.isEmpty(pwd2)){
            UtilToast.show(R.string.to_notnull);
            return;
        }
        if (!TextUtils.equals(pwd0, pwd2)){
            UtilToast.show(R.string.to_notequal);
            return;
        }
        if (getUserType() == 0){
            setZfpwdAsyPost.merchant_id = getUserId_2();
            setZfpwdAsyPost.login = BaseApplication.basePreferences.getUserName();
            setZfpwdAsyPost.sms_code = vcodeStr;
            setZfpwdAsyPost.pay_password = pwd0;
            setZfpwdAsyPost.execute(context);
        } else {
            // Only the hotel branch checks the typed number, because the merchant branch ignores
            // the field.
            if (!Utils.checkMobile(name)){
                UtilToast.show(R.string.to_phoneillegal);
                return;
            }
            hotelPaypwdAsyPost.hotel_id = getUserId_2();
            hotelPaypwdAsyPost.mobile = name;
            hotelPaypwdAsyPost.code = vcodeStr;
            hotelPaypwdAsyPost.paypassword = pwd0;
            hotelPaypwdAsyPost.execute(context);
        }
    }

    /**
     * Uses Utils.checkPhonenumber, not the checkMobile used on submit, and returns without posting
     * if it fails. The merchant branch sends the field text as login here.
     */
    private void vcodeAction(){
        String name = etName.getText().toString();
        if (!Utils.checkPhonenumber(name)){
            return;
        }
        if (getUserType() == 0){
            smsAsyPost.merchant_id = getUserId_2();
            smsAsyPost.login = name;
            smsAsyPost.execute(context);
        } else {
            hSmsAsyPost.type = "pay";
            hSmsAsyPost.mobile = name;
            hSmsAsyPost.execute(context);
        }
    }

    /**
     * Each post object is built once, together with its callback, and reused. nextAction and
     * vcodeAction set its request fields just before each execute.
     */
    private SmsZfpwdAsyPost smsAsyPost = new SmsZfpwdAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String t) throws Exception {
            // The countdown starts only after the server accepts the code request, so a failed
            // send leaves the button usable.
            CountDownTimerService.getInstance().init(context, tvGetVcode).startTimer();
            UtilToast.show(toast);
        }
        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private SetZfpwdAsyPost setZfpwdAsyPost = new SetZfpwdAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String t) throws Exception {
            UtilToast.show(toast);
            // Closing on success returns the user to the previous screen. A failure keeps the
            // inputs so the user can retry.
            finish();
        }
        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private HSmsAsyPost hSmsAsyPost = new HSmsAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String t) throws Exception {
            CountDownTimerService.getInstance().init(context, tvGetVcode).startTimer();
            UtilToast.show(toast);
        }
        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private HotelPaypwdAsyPost hotelPaypwdAsyPost = new HotelPaypwdAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String t) throws Exception {
            UtilToast.show(toast);
            finish();
        }
        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onDestroy() {
        // Cancelling here stops the singleton timer from updating this activity's text view after
        // the screen is gone.
        CountDownTimerService.getInstance().cancelTimer();
        super.onDestroy();
    }
}
