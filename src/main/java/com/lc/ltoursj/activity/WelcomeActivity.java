/*
 * Splash screen that waits GLobalConstant.WELTIME and then routes the user once. If the guide has
 * not been shown, it opens the guide. If the stored user id equals GLobalConstant.USERID, it opens
 * login. Otherwise it opens one of two main screens based on user type. It finishes itself after
 * routing and ignores the back key while it waits.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.util.GLobalConstant;

public class WelcomeActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The Handler is created in onCreate on the main thread, so the delayed callback also runs
        // on the main thread, where starting activities and changing window flags is allowed.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (!BaseApplication.basePreferences.readIsGuide()) {
                    startVerifyActivity(GuideActivity.class);
                } else {
                    // 判断是否登录
                    if (TextUtils.equals(getUserId_2(), GLobalConstant.USERID)){
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        startVerifyActivity(LoginActivity.class);
                    } else {
                        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                        // Type 0 goes to MainNavigationActivity, and every other type goes to
                        // MainNavigation2Activity.
                        if (0== getUserType()){
                            startVerifyActivity(MainNavigationActivity.class);
                        } else {
                            startVerifyActivity(MainNavigation2Activity.class);
                        }
                    }
                }
                // Finishing after whichever activity was started keeps the splash screen out of
                // the back stack.
                finish();
                return false;
            }
        }).sendEmptyMessageDelayed(0, GLobalConstant.WELTIME);
    }

    /**
     * The empty body swallows the back key, so the user cannot leave before the delayed message
     * routes them.
     */
    @Override
    public void onBackPressed() {

    }

}
