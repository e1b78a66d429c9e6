/*
 * Main screen for the account kind reached through loginAsyPost, where four tab views switch among
 * HomeFragment, TwoFragment, ThreeFragment and FourFragment inside one NavigationManager. onCreate
 * binds the tabs, picks a start tab from the index extra, asks for storage permission, registers a
 * local receiver and checks for an app update. Static flags expose whether the screen is created
 * and whether it is in front. A matching broadcast always jumps to the nav_tjfa tab.
 */
package com.lc.ltoursj.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.conn.VersionsAsyPost;
import com.lc.ltoursj.dialog.UpdateDialog;
import com.lc.ltoursj.fragment.FourFragment;
import com.lc.ltoursj.fragment.HomeFragment;
import com.lc.ltoursj.fragment.ThreeFragment;
import com.lc.ltoursj.fragment.TwoFragment;
import com.lc.ltoursj.model.User;
import com.lc.ltoursj.util.Log;
import com.fenrilio.helper.app.AppApplication;
import com.fenrilio.helper.fragment.navigation.NavigationManager;
import com.fenrilio.helper.fragment.navigation.NavigationManagerFactory;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilApp;
import com.fenrilio.helper.util.UtilNetWord;

public class MainNavigationActivity extends BaseActivity implements View.OnClickListener {
	private MessageReceiver mMessageReceiver;
	/**
	 * Shares its action string with MainNavigation2Activity, so both receivers react to the same
	 * local broadcast when both are registered.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.lc.ltoursj.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/**
	 * Static flags shared across instances: isForeground holds between onResume and onPause, and
	 * isAppin between onCreate and onDestroy.
	 */
	public static boolean isForeground = false;
	public static boolean isAppin = false;
	private NavigationManager<Fragment> navigationManager;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set up with initContenView rather than initContenViewAndBack, and no tab here changes
		// title visibility.
		initContenView(R.layout.activity_navigation, R.string.app_name);
		navigationManager = NavigationManagerFactory.createV4(this, R.id.navigation_frame);
		navigationManager.addFragment(HomeFragment.class, TwoFragment.class, ThreeFragment.class, FourFragment.class);
		home = findViewById(R.id.nav_home);
		home.setOnClickListener(this);

		tjfa = findViewById(R.id.nav_tjfa);
		tjfa.setOnClickListener(this);

		my = findViewById(R.id.nav_my);
		my.setOnClickListener(this);

		more = findViewById(R.id.nav_more);
		more.setOnClickListener(this);
		Intent intent = getIntent();
		// Index 0 opens home, 1 nav_tjfa and 2 nav_my. Any other value matches no case, so no tab
		// is selected at start.
		if (intent != null) {
			int index = intent.getIntExtra("index", 0);
			switch (index) {
			case 0:
				onClick(home);
				break;
			case 1:
				onClick(tjfa);
				break;
			case 2:
				onClick(my);
				break;
			}
		} else {
			onClick(home);
		}
		applyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		registerMessageReceiver();
		isAppin = true;
		// Runs the update check only when connected, sending the current version name.
		if (UtilNetWord.isNetworkConnected()) {
			versionsAsyPost.version = UtilApp.versionName();
			versionsAsyPost.execute(this.context,false);
		}
	}

	/**
	 * Code "2" offers an optional update and "3" forces one, with the dialog titled by the
	 * returned toast; empty or other codes show nothing. With "3" either button finishes this
	 * screen, and OK first tries to open upurl.
	 */
	private VersionsAsyPost versionsAsyPost = new VersionsAsyPost(new AsyCallBack<User>() {

		@Override
		public void onSuccess(String toast, int type, final User t) throws Exception {
			final String code = t.code;
			final String upurl = t.upurl;
			if (!TextUtils.isEmpty(code)) {
				if (code.equals("2") || code.equals("3")) {
					UpdateDialog updateDialog = new UpdateDialog(context);
					updateDialog.setTitlename(toast);
					updateDialog.setOnItemClick(new UpdateDialog.OnItemClick() {

						@Override
						public void onOkItemClick(View v) {
							if (!TextUtils.isEmpty(upurl)) {
								// An unresolvable URL makes startActivity throw; the exception is
								// printed and finishing still follows for code "3".
								try {
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(Uri.parse(upurl));
									startActivity(intent);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							if (code.equals("3")) {
								// 强更要退出应用
								finish();
							}
						}

						@Override
						public void onCancelItemClick(View v) {
							if (code.equals("3")) {
								// 强更要退出应用
								finish();
							}
						}
					});
					if (code.equals("3")) {
						// Blocks back and outside-touch dismissal so a forced update can end only
						// through a button.
						updateDialog.setCanceledOnTouchOutside(false);
						updateDialog.setCancelable(false);
					}
					updateDialog.show();
				}
			}
		}
	});

	@Override
	protected void onResume() {
		isForeground = true;
		super.onResume();
	}


	@Override
	protected void onPause() {
		isForeground = false;
		super.onPause();
	}


	/**
	 * Set in onCreate before the first onClick, which reads all four.
	 */
	private View home, tjfa, my, more;

	@Override
	protected void onPermissionSuccess() {
		BaseApplication.INSTANCE.initAppRoot(this, new AppApplication.OnAppRootCallBack() {

			@Override
			public void onSuccess() {
				Log.i(TAG, "initAppRoot--->onSuccess");
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Every tab is reset to off before the clicked one is lit; an unknown id leaves all four
		// off.
		acInitView(home, R.mipmap.home);
		acInitView(tjfa, R.mipmap.me);
		acInitView(my, R.mipmap.my);
		acInitView(more, R.mipmap.home_y);
		switch (v.getId()) {
		case R.id.nav_home:// 首页
			clickTab(v, R.string.tab1, R.mipmap.home_c, HomeFragment.class);
			// Overrides the tab1 title that clickTab just set, so home shows the app name.
			setTitleName(R.string.app_name);
			break;
		case R.id.nav_more:// 更多
			clickTab(v, R.string.tab4, R.mipmap.home_y1, FourFragment.class);
			break;
		case R.id.nav_tjfa:
			clickTab(v, R.string.tab2, R.mipmap.me_c, TwoFragment.class);
			break;
		case R.id.nav_my:// 我的
			clickTab(v, R.string.tab3, R.mipmap.my_c, ThreeFragment.class);
			break;
		default:
			break;
		}
	}

	private void clickTab(View view, int resid, int drawable, Class<? extends Fragment> clazz) {
		setTitleName(resid);
		acView(view, drawable);
		navigationManager.show(clazz);
	}

	private void acInitView(View view, int imgId) {
		activateView(view, imgId, ContextCompat.getColor(this, R.color.taboff));
	}

	private void acView(View view, int imgId) {
		activateView(view, imgId, ContextCompat.getColor(this, R.color.tabon));
	}

	/**
	 * Needs a ViewGroup with an ImageView at child 0 and a TextView at child 1. Otherwise the cast
	 * fails and the exception is printed, and the tab may be left half updated.
	 */
	private void activateView(View view, int imgId, int color) {
		try {
			ViewGroup vg = (ViewGroup) view;
			ImageView imageView = (ImageView) vg.getChildAt(0);
			imageView.setImageResource(imgId);
			TextView textView = (TextView) vg.getChildAt(1);
			textView.setTextColor(color);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		// Registered with LocalBroadcastManager, so only local broadcasts sent in this process
		// arrive; onDestroy unregisters it.
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
	}


	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
					// Ignores any index extra and always shows the nav_tjfa tab.
					onClick(tjfa);
					Log.i(TAG, "onReceive");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		isAppin = false;
		super.onDestroy();
	}
}
