/*
 * Shows three reminder toggles and keeps each one in step with a flag in
 * BaseApplication.basePreferences. In onCreate the toggles get a shared listener and then take
 * their stored states. Turning cv_1 on or off only stores the flag. Turning cv_2 or cv_3 on or off
 * also rebuilds the JPush default notification builder from the stored vibrate and mute flags, so
 * the flag must be stored before that rebuild runs.
 */
package com.lc.ltoursj.activity;

import android.app.Notification;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.fenrilio.helper.view.AppCheck;

/**
 * 提醒设置页
 */

public class TixingSettingsActivity extends BaseActivity{

    /**
     * One listener serves all three toggles and picks the action by view id; any other id is
     * ignored.
     */
    private AppCheck.OnCheckChangeListener onCheckChangeListener = new AppCheck.OnCheckChangeListener() {
        @Override
        public void onCheckChange(View view, boolean check) {
            switch (view.getId()){
                case R.id.cv_1:
                    BaseApplication.basePreferences.putSetYuyin(check);
                    break;
                case R.id.cv_2:
                    BaseApplication.basePreferences.putSetZd(check);
                    // The put comes first because setJPushNotification reads the flag back from
                    // preferences rather than taking the new value.
                    setJPushNotification();
                    break;
                case R.id.cv_3:
                    BaseApplication.basePreferences.putSetMute(check);
                    setJPushNotification();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // User type 1 replaces the first layout with activity_txset2 and the second title bar
        // style. Whichever layout is used must contain cv_1 to cv_3, or the casts below give null
        // and the listener calls throw.
        initContenViewAndBack(R.layout.activity_txset, R.string.alertset);
        if (1== getUserType()){
            initContenViewAndBack(R.layout.activity_txset2, R.string.alertset);
            setTitlebar2();
        }
        AppCheck appCheckYuyin = (AppCheck)findViewById(R.id.cv_1);
        AppCheck appCheckZd = (AppCheck)findViewById(R.id.cv_2);
        AppCheck appCheckMute = (AppCheck)findViewById(R.id.cv_3);
        appCheckYuyin.setOnCheckChangeListener(onCheckChangeListener);
        appCheckZd.setOnCheckChangeListener(onCheckChangeListener);
        appCheckMute.setOnCheckChangeListener(onCheckChangeListener);
        // The toggles start from the stored preferences, so they show what was last saved.
        appCheckYuyin.setCheck(BaseApplication.basePreferences.getSetYuyin());
        appCheckZd.setCheck(BaseApplication.basePreferences.getSetZd());
        appCheckMute.setCheck(BaseApplication.basePreferences.getSetMute());
    }

    private void setJPushNotification(){
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        // Mute drops only the sound.
        int soundint = BaseApplication.basePreferences.getSetMute() ? 0 : Notification.DEFAULT_SOUND;
        // For example, with mute and vibrate both on this is DEFAULT_LIGHTS | 0 | DEFAULT_VIBRATE,
        // and with both off it is DEFAULT_LIGHTS | DEFAULT_SOUND. Lights are included in every
        // case.
        builder.notificationDefaults = Notification.DEFAULT_LIGHTS | soundint | (BaseApplication.basePreferences.getSetZd() ? Notification.DEFAULT_VIBRATE : 0);
        // The builder sets the default style for notifications JPush shows after this call.
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

}
