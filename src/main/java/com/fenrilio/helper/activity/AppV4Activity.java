package com.fenrilio.helper.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.bound.BoundViewInjector;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Activity base on the support FragmentActivity: the content view is scaled to the screen and its
 * @BoundView fields are filled; activities can register a callback for other screens to reach.
 */
public class AppV4Activity extends FragmentActivity {
    /**
     * Callbacks keyed by the class of the activity that registered them.
     */
    private static final Map<Class<?>, AppCallBack> APP_CALL_BACKS = new HashMap<>();

    protected Context context = this;
    private AppCallBack ownCallBack;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        loadContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        loadContentView();
    }

    private void loadContentView() {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            ScaleScreenHelperFactory.getInstance().loadViewGroup(content.getChildAt(i));
        }
        BoundViewInjector.inject(this, content, AppV4Activity.class);
    }

    public void startVerifyActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    /**
     * Registers the callback under this activity's class, replacing an earlier one.
     */
    public void setAppCallBack(AppCallBack callBack) {
        ownCallBack = callBack;
        APP_CALL_BACKS.put(getClass(), callBack);
    }

    /**
     * The callback that an activity of the given class registered, or null.
     */
    public AppCallBack getAppCallBack(Class<?> activityClass) {
        return APP_CALL_BACKS.get(activityClass);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A later instance of the same class may have replaced the entry; only the own one goes.
        if (ownCallBack != null && APP_CALL_BACKS.get(getClass()) == ownCallBack) {
            APP_CALL_BACKS.remove(getClass());
        }
    }
}
