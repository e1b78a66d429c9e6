/*
 * Base for the app's screens: it wires up the title bar and back button, restyles screens for
 * hotel accounts, builds bottom popups that dim the window while shown, and runs runtime
 * permission requests that end in one of two overridable hooks. User type and user id are read
 * from the preferences set up by the application class. Page start and end are reported to the
 * analytics collector on every resume and pause, keyed by the concrete class name.
 */
package com.lc.ltoursj.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.sunflower.FlowerCollector;
import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.widget.ViewTitle;
import com.fenrilio.helper.activity.AppV4Activity;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

public class BaseActivity extends AppV4Activity {
    /**
     * Simple name of the concrete subclass, so analytics pages are reported per screen.
     */
    protected final String TAG = this.getClass().getSimpleName();
    protected ViewTitle viewTitle;
    protected int currentIndex = 1;
    protected int totalPage;

    /**
     * Init hotel UI
     *
     * @param id Button Id
     */
    protected void initHotelUI(int id) {
        // Only type 1 changes anything: the title bar switches to the light style and the given
        // view gets the blue rounded background, while other types keep the layout's defaults. The
        // layout must contain the title bar and that view.
        if (getUserType() == 1) {
            setTitlebar2();
            findViewById(id).setBackgroundResource(R.drawable.shape_blue_circle);
        }
    }

    /**
     * Init hotel UI
     *
     * @param id    Button Id
     * @param resid Resource Id
     */
    protected void initHotelUI(int id, int resid) {
        if (getUserType() == 1) {
            findViewById(id).setBackgroundResource(resid);
        }
    }


    protected int getUserType() {
        return BaseApplication.basePreferences.getUserType();
    }

    /**
     * Init content UI view
     *
     * @param layoutResId Layout Resource Id
     * @param resId       Title Name
     */
    protected void initContenView(int layoutResId, int resId) {
        setContentView(layoutResId);
        setTitleName(resId);
    }

    /**
     * Like initContenView, but also shows a back icon whose click finishes the activity.
     */
    protected void initContenViewAndBack(int layoutResId, int resId) {
        setContentView(layoutResId);
        initTitlebarBack(resId);
    }

    /**
     * Restyles the back icon to a dark image sized 40 by 40 through the screen scaling helper; it
     * attaches no click listener, so the back action comes from initTitlebarBack if that ran.
     */
    protected void setTitlebar2() {
        viewTitle = (ViewTitle) findViewById(R.id.titlebar);
        viewTitle.setTitlebarBackground(R.drawable.layer_white_graydc_btm);
        viewTitle.setTitleNameColor(ContextCompat.getColor(context, R.color.black33));
        ImageView ivLeft = (ImageView) viewTitle.activateView(ViewTitle.TitleType.BACK);
        ivLeft.setImageResource(R.mipmap.back);
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(ivLeft, 40, 40);
    }

    protected void initTitlebarBack(int resid) {
        viewTitle = (ViewTitle) findViewById(R.id.titlebar);
        viewTitle.setTitleName(resid);
        View ivLeft = viewTitle.activateView(ViewTitle.TitleType.BACK);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Set action bar title name
     *
     * @param resid name resource id
     */
    protected void setTitleName(int resid) {
        viewTitle = (ViewTitle) findViewById(R.id.titlebar);
        viewTitle.setTitleName(resid);
    }

    protected void setTitleName(String name) {
        viewTitle = (ViewTitle) findViewById(R.id.titlebar);
        viewTitle.setTitleName(name);
    }


    /**
     * Set action bar right title name
     *
     * @param resid           name resource id
     * @param onClickListener click listener
     */
    protected void setTitleRightText(int resid, View.OnClickListener onClickListener) {
        // Uses the viewTitle field, so one of the title setup methods must have run first.
        TextView tvRight = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        tvRight.setText(resid);
        tvRight.setOnClickListener(onClickListener);
    }

    /**
     * Start activity and put extra
     *
     * @param cls  Activity class
     * @param name Key name
     * @param value Value
     */
    protected void startActivityPutExtra(Class<?> cls, String name, int value) {
        Intent it = new Intent(this, cls);
        it.putExtra(name, value);
        startActivity(it);
    }

    /**
     * CLick button
     *
     * @param view Button
     */
    public void onButtonClick(View view) {
    }

    /**
     * Init pop window
     *
     * @param resource Layout resid
     * @return Pop window
     */
    protected PopupWindow initPopWindow(int resource) {
        // Inflates with no parent, then runs the scaling helper over the view tree before wrapping
        // it. The popup closes on an outside touch, and its dismiss listener restores full window
        // alpha to undo the dimming from showPwFromBottom.
        View pView = LayoutInflater.from(this).inflate(resource, null);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) pView);
        PopupWindow pw = new PopupWindow(pView);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                blurredBackground(1.0f);
            }
        });
        return pw;
    }

    /**
     * 默认宽、高
     * Init pop window bottom
     *
     * @param resource Layout resid
     * @return Pop window
     */
    protected PopupWindow initPopWindowFromBottom(int resource) {
        // Full width, with height wrapped to the content, for sheets shown at the bottom.
        PopupWindow pw = this.initPopWindow(resource);
        pw.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        pw.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        return pw;
    }

    /**
     * Show pop window on the bottom of activity view
     *
     * @param pw pop window
     */
    protected void showPwFromBottom(PopupWindow pw) {
        // A null popup is ignored; otherwise it slides in at the bottom centre and the window is
        // dimmed to 0.7 alpha until dismissal sets it back to 1.0.
        if (pw != null) {
            pw.setAnimationStyle(R.style.PopupAnimation);
            pw.showAtLocation(this.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            blurredBackground(0.7f);
        }
    }

    /**
     * make background blur
     *
     * @param alpha alpha
     */
    protected void blurredBackground(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Returns the default display's size in pixels as {width, height}.
     */
    protected int[] getDisplayWidthHeight() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return new int[]{displaymetrics.widthPixels, displaymetrics.heightPixels};
    }

    /**
     * Apply Permission for system grate beyond VERSION 23 and below else will always be granted
     */
    protected void applyPermissions(String... permissions) {
        // Below API 23 permissions are granted at install, so onPermissionSuccess runs at once.
        // Otherwise only the missing ones are requested: asked for three with two already granted,
        // one is requested, and if none are missing onPermissionSuccess runs without a dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> needPermissions = new ArrayList<>();
            for (String aPermission : permissions) {
                if (ContextCompat.checkSelfPermission(this, aPermission) != PackageManager.PERMISSION_GRANTED) {
                    needPermissions.add(aPermission);
                }
            }
            if (needPermissions.isEmpty()) {
                onPermissionSuccess();
                return;
            }

            String[] array = needPermissions.toArray(new String[needPermissions.size()]);
            // Request code 1 is not checked in the result callback below, which treats every
            // request alike.
            ActivityCompat.requestPermissions(this, array, 1);
        } else {
            onPermissionSuccess();
        }
    }

    /**
     * Get userid
     *
     * @return userid
     */
    protected String getUserId_2() {
        return BaseApplication.basePreferences.getUserId();
    }

    /**
     * Permission requests callback 可以在这里处理你的业务逻辑
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, counts as denied; otherwise a
        // single denial among the results is enough to call onPermissionDenied.
        if (grantResults.length > 0) {
            boolean allGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted)
                onPermissionSuccess();
            else
                onPermissionDenied();
        } else {
            onPermissionDenied();
        }
    }

    protected void permissionLocationMap() {
        // Phone state, fine location and external storage are requested together, so the success
        // hook runs only when all three are held.
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        applyPermissions(permissions);
    }

    protected void onPermissionSuccess() {

    }

    protected void onPermissionDenied() {
        UtilToast.show(R.string.to_permissondenied);
    }

    /**
     * Analytics calls run before super.onResume, and onPause ends the page before pausing the
     * collector, which keeps each page start paired with an end.
     */
    @Override
    protected void onResume() {
        FlowerCollector.onResume(this);
        FlowerCollector.onPageStart(TAG);
        super.onResume();
    }

    @Override
    protected void onPause() {
        FlowerCollector.onPageEnd(TAG);
        FlowerCollector.onPause(this);
        super.onPause();
    }

    /**
     * Returns true as soon as one argument is null or empty; with no arguments it returns false.
     */
    protected boolean checkEmpty(String... strs) {
        boolean hasEmpty = false;
        for (String str : strs) {
            if (TextUtils.isEmpty(str)) {
                hasEmpty = true;
                break;
            }
        }
        return hasEmpty;
    }
}
