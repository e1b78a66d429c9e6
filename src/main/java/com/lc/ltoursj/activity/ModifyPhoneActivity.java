/*
 * Lets a merchant replace the login phone number, using a row for the current number and a row for
 * the new one, and each row can request its own SMS code. Each row has its own SMS request and
 * countdown timer. A successful request disables that row's send button and starts its timer, and
 * the timer's finish enables the button again. Submitting checks all four fields, then sends the
 * merchant id, the new number and the new number's code. On success it stores the new number as
 * the user name and closes the screen.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.conn.SmsPAsyPost;
import com.lc.ltoursj.conn.UpdatePnumAsyPost;
import com.lc.ltoursj.util.GLobalConstant;
import com.lc.ltoursj.util.Utils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

/**
 * 修改手机号
 */
public class ModifyPhoneActivity extends BaseActivity {

    private EditText etName;
    private TextView tvGetVcode, tvGetVcode2;
    private EditText etName2;
    /**
     * Countdown for the current-number row, ticking once a second. Integer division shows whole
     * seconds, so 59500 ms left displays as "59" followed by the regetvs suffix.
     */
    private CountDownTimer countTime = new CountDownTimer(GLobalConstant.COUNTDOWN, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetVcode.setText((millisUntilFinished / 1000) + context.getString(R.string.regetvs));
        }

        @Override
        public void onFinish() {
            // Resets the label and enables the button again, so another code can be requested once
            // the countdown ends.
            tvGetVcode.setText(R.string.regetvcode);
            tvGetVcode.setEnabled(true);
        }
    };
    private CountDownTimer countTime2 = new CountDownTimer(GLobalConstant.COUNTDOWN, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetVcode2.setText((millisUntilFinished / 1000) + context.getString(R.string.regetvs));
        }

        @Override
        public void onFinish() {
            tvGetVcode2.setText(R.string.regetvcode);
            tvGetVcode2.setEnabled(true);
        }
    };
    /**
     * On success the button is disabled before the countdown starts, so no second request can be
     * made until onFinish enables it again. On failure only the toast is shown and the button
     * stays usable.
     */
    private SmsPAsyPost smsPAsyPost = new SmsPAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            tvGetVcode.setEnabled(false);
            countTime.start();
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Same flow as smsPAsyPost, but drives the new-number row's button and countdown2.
     */
    private SmsPAsyPost smsPAsyPost2 = new SmsPAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            tvGetVcode2.setEnabled(false);
            countTime2.start();
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private UpdatePnumAsyPost updatePnumAsyPost = new UpdatePnumAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            // login was set to the new number in nextAction2, so that value becomes the stored
            // user name before the screen closes.
            BaseApplication.basePreferences.putUserName(updatePnumAsyPost.login);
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

        initContenViewAndBack(R.layout.activity_changepnum, R.string.mopnum);
        setTitlebar2();

        //手机号
        etName = (EditText) findViewById(R.id.et_name);
        tvGetVcode = (TextView) findViewById(R.id.tv_vcode);

        //新手机号
        etName2 = (EditText) findViewById(R.id.et_name_new);
        tvGetVcode2 = (TextView) findViewById(R.id.tv_vcode_new);
    }

    @Override
    public void onButtonClick(View view) {
        // Only the two send-code views and btn_next are handled; any other clicked id falls
        // through with no action.
        switch (view.getId()) {
            case R.id.tv_vcode:
                vcodeAction();
                break;
            case R.id.tv_vcode_new:
                vcodeAction2();
                break;
            case R.id.btn_next:
                nextAction2();
                break;
        }
    }

    /**
     * Reads both code fields and both number fields at click time, then checks them in order: all
     * fields filled, then both numbers valid, and only then sends the update.
     */
    private void nextAction2() {
        EditText etVcode = (EditText) findViewById(R.id.et_vcode);
        EditText etVcode2 = (EditText) findViewById(R.id.et_vcode_new);
        String vcodeStr = etVcode.getText().toString();
        String vcodeStr2 = etVcode2.getText().toString();
        String name = etName.getText().toString();
        String name2 = etName2.getText().toString();

        if (checkEmpty(vcodeStr, vcodeStr2, name, name2)) {
            UtilToast.show(R.string.to_notnull);
        } else {
            // Both numbers must pass Utils.checkMobile; if either one fails, the same
            // illegal-number toast appears and nothing is sent.
            if (!Utils.checkMobile(name) || !Utils.checkMobile(name2)) {
                UtilToast.show(R.string.to_phoneillegal);
            } else {

                // Only the new number and its code go into the request. The current number's code
                // only has to pass the filled-in check above.
                updatePnumAsyPost.merchant_id = getUserId_2();
                updatePnumAsyPost.login = name2;
                updatePnumAsyPost.sms_code = vcodeStr2;
                updatePnumAsyPost.execute(context);
            }
        }
    }

    /**
     * The number is checked with Utils.checkPhonenumber, not the checkMobile used on submit. If
     * the check fails, this method returns quietly with no toast.
     */
    private void vcodeAction() {
        String name = etName.getText().toString();
        if (Utils.checkPhonenumber(name)) {
            smsPAsyPost.merchant_id = getUserId_2();
            smsPAsyPost.login = name;
            smsPAsyPost.execute(context);
        }
    }

    private void vcodeAction2() {
        String name = etName2.getText().toString();
        if (Utils.checkPhonenumber(name)) {
            smsPAsyPost2.merchant_id = getUserId_2();
            smsPAsyPost2.login = name;
            smsPAsyPost2.execute(context);
        }
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled so that no tick or finish callback touches this screen's views
        // after it is destroyed.
        countTime.cancel();
        countTime2.cancel();
        super.onDestroy();
    }
}
