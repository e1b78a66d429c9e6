/*
 * Sets up process-wide services once when the application starts: debug logging off, the image
 * loader's placeholder image, the preferences store, the database, the speech utility and push
 * delivery. Activities read the preferences through the static field, so it is usable only after
 * onCreate has run.
 */
package com.lc.ltoursj;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.Setting;
import com.iflytek.cloud.SpeechUtility;
import com.lc.ltoursj.db.BaseDB;
import com.lc.ltoursj.util.Log;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.app.AppInit;
import com.fenrilio.helper.glide.GlideLoader;

@AppInit(name = "LTOURSJ", log = false)
public class BaseApplication extends AppApplication {
    public static BasePreferences basePreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.setDebugOn(false);//日志打印

        GlideLoader.getInstance().init(R.mipmap.zwt);
        basePreferences = new BasePreferences("LTOURSJ");
        new BaseDB();

        SpeechUtility.createUtility(this, "appid=YOUR_IFLYTEK_APP_ID");
        Setting.setShowLog(false);

        //极光推送
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }
}
