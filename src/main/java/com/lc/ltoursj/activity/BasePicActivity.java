/*
 * Base screen for picture-handling activities that sets up the title bar with id titlebar,
 * requests runtime permissions and builds bottom popups. A permission request started by
 * applyPermissions ends in either onPermissionSuccess or onPermissionDenied, which subclasses
 * override. Popups dim the window through blurredBackground when shown, and their dismiss listener
 * restores full opacity. Title methods look the bar up with findViewById, so the layout must be
 * set first.
 */
package com.lc.ltoursj.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.widget.ViewTitle;
import com.fenrilio.helper.activity.AppPictureActivity;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

public class BasePicActivity extends AppPictureActivity {

	/**
	 * Uses getClass(), so it holds the simple name of the concrete subclass, not of this base
	 * class.
	 */
	protected String TAG = this.getClass().getSimpleName();

	/**
	 * Each title method looks this view up again and reassigns it, so it is null until one of them
	 * has run.
	 */
	protected ViewTitle viewTitle;

	/**
	 * Sets the layout before the title because setTitleName finds the title bar inside that
	 * layout.
	 */
	protected void initContenView(int layoutResId, int titleResId) {
		setContentView(layoutResId);
		setTitleName(titleResId);
	}

	protected void setTitlebar2() {
		viewTitle = (ViewTitle) findViewById(R.id.titlebar);
		viewTitle.setTitlebarBackground(R.drawable.layer_white_graydc_btm);
		viewTitle.setTitleNameColor(ContextCompat.getColor(context, R.color.black33));
		ImageView ivLeft = (ImageView) viewTitle.activateView(ViewTitle.TitleType.BACK);
		ivLeft.setImageResource(R.mipmap.back);
		ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(ivLeft, 40, 40);
	}

	protected int getUserType(){
		return BaseApplication.basePreferences.getUserType();
	}

	/**
	 * Also asks for storage and camera access at once, so the subclass gets onPermissionSuccess or
	 * onPermissionDenied right after setup.
	 */
	protected void initContenViewAndBack(int layoutResId, int titleResId) {
		setContentView(layoutResId);
		initTitlebarBack(titleResId);
		applyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
	}

	protected void initTitlebarBack(int resid) {
		viewTitle = (ViewTitle) findViewById(R.id.titlebar);
		viewTitle.setTitleName(resid);
		// The back icon closes the screen by calling finish, which returns to the previous screen.
		View ivLeft = viewTitle.activateView(ViewTitle.TitleType.BACK);
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	protected void setTitleName(int resid) {
		viewTitle = (ViewTitle) findViewById(R.id.titlebar);
		viewTitle.setTitleName(resid);
	}

	protected void setTitleName(String name) {
		viewTitle = (ViewTitle) findViewById(R.id.titlebar);
		viewTitle.setTitleName(name);

	}

	protected void permissionLocationMap() {
		String aIMEI = Manifest.permission.READ_PHONE_STATE;
		String aLocationFin = Manifest.permission.ACCESS_FINE_LOCATION;
		String aWriteES = Manifest.permission.WRITE_EXTERNAL_STORAGE;
		String[] permissions = { aIMEI, aLocationFin, aWriteES };
		applyPermissions(permissions);
	}

	/**
	 * Empty click hook. Subclasses such as ForgetPwdActivity override it and switch on the view
	 * id.
	 */
	public void onButtonClick(View view) {

	}

	protected PopupWindow initPopWindow(int localLayoutId) {
		LayoutInflater pInflater = LayoutInflater.from(this);
		// Inflated with a null parent, so the root's layout params are not applied. Callers set
		// the size, as initPopWindowFromBottom does.
		View pView = pInflater.inflate(localLayoutId, null);
		ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) pView);
		PopupWindow popupWindow = new PopupWindow(pView);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A transparent background lets the popup take touches outside its bounds and close on
		// them, as setOutsideTouchable asks, without drawing any visible frame.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Restores full window opacity once the popup closes, undoing the dimming set in
				// showPwFromBottom.
				blurredBackground(1f);
			}
		});
		return popupWindow;
	}

	protected PopupWindow initPopWindowFromBottom(int localLayoutId) {
		PopupWindow pw = initPopWindow(localLayoutId);
		// Full width and content height make the popup a strip along the bottom edge.
		pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		return pw;
	}

	protected void showPwFromBottom(PopupWindow pw) {
		// A null popup is ignored, and the window stays undimmed.
		if (pw != null) {
			pw.setAnimationStyle(R.style.PopupAnimation);
			pw.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			// Dims the activity window to 70% opacity while the popup is shown.
			blurredBackground(0.7f);
		}
	}

	/**
	 * Changes window opacity, not blur: 1f is fully opaque and 0.7f lets 30% of what lies behind
	 * show through.
	 */
	protected void blurredBackground(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	/**
	 * Returns pixels as {width, height}. Index 0 is the width, so a 1080x1920 screen in portrait
	 * gives {1080, 1920}.
	 */
	protected int[] getDisplayWidthHeight() {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;
		int height = displaymetrics.heightPixels;
		return new int[] { width, height };
	}

	@Override
	protected void resultPhotoPath(ImageView imageView, String realFileName) {
	}

	protected void applyPermissions(String... permissions) {
		// Below API 23 permissions are granted at install, so success is reported right away.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ArrayList<String> needPermissions = new ArrayList<>();
			// Keeps only the permissions not yet granted. If storage is granted but camera is not,
			// only camera is requested.
			for (String aPermission : permissions) {
				if (ContextCompat.checkSelfPermission(this, aPermission) != PackageManager.PERMISSION_GRANTED) {
					needPermissions.add(aPermission);
				}
			}
			if (needPermissions.isEmpty()) {
				// If every permission is already granted, no dialog is shown and success fires at
				// once.
				onPermissionSuccess();
			} else {
				String[] array = new String[needPermissions.size()];
				needPermissions.toArray(array);
				// Request code 1 is not checked in onRequestPermissionsResult, so any request
				// result goes through the same handling.
				ActivityCompat.requestPermissions(this, array, 1);
			}
		} else {
			onPermissionSuccess();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		boolean permissionBoolean = true;
		// An empty result array means the request was interrupted and counts as denied.
		if (grantResults.length > 0) {
			// A single denial fails the whole request. For example, {GRANTED, DENIED} leads to
			// onPermissionDenied.
			for (int aGrant : grantResults) {
				if (aGrant == PackageManager.PERMISSION_DENIED) {
					permissionBoolean = false;
					break;
				}
			}

			if (permissionBoolean) {
				onPermissionSuccess();
			} else {
				onPermissionDenied();
			}
		} else {
			onPermissionDenied();
		}
	}

	protected void onPermissionSuccess() {

	}

	protected void onPermissionDenied() {
		UtilToast.show(R.string.to_permissondenied);
	}

}
