/*
 * Login screen with two account tabs, where the chosen tab decides which of two login requests is
 * sent and which main screen opens afterward. onButtonClick routes every button, and loginAction
 * validates the phone number and password before dispatching on the type field. Each request's
 * callback stores the returned ids, sets the push alias and replaces this screen.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.conn.Login2AsyPost;
import com.lc.ltoursj.conn.LoginAsyPost;
import com.lc.ltoursj.model.User;
import com.lc.ltoursj.receiver.ExampleUtil;
import com.lc.ltoursj.util.Log;
import com.lc.ltoursj.util.Utils;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class LoginActivity extends BaseActivity {
	private ImageView ivTab1;
	private ImageView ivTab2;
	/**
	 * Tab choice: 0 for ll_tab1 and 1 for ll_tab2. loginAction sends loginAsyPost only when it is
	 * 1, and login2AsyPost otherwise.
	 */
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login2);
		ivTab1 = (ImageView) findViewById(R.id.iv_tab1);
		ivTab2 = (ImageView) findViewById(R.id.iv_tab2);
		// Selects the first tab on start, so type is 0 and the stored user type is 1 before the
		// user touches anything.
		onButtonClick(findViewById(R.id.ll_tab1));
	}

	@Override
	public void onButtonClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_forget:
			startActivityPutExtra(ForgetPwdActivity.class, "type", 0);
			break;

		case R.id.btn_login:
			loginAction();
			break;
		case R.id.ll_rz:
			startVerifyActivity(RzSelectActivity.class);
			break;
		case R.id.ll_tab1:
			type = 0;
			ivTab1.setImageResource(R.mipmap.zcb2);
			ivTab2.setImageResource(R.mipmap.zzcb1);
			// The stored user type and the field are set separately: this tab stores 1 while type
			// becomes 0, and the second tab does the reverse.
			BaseApplication.basePreferences.putUserType(1);
			break;
		case R.id.ll_tab2:
			type = 1;
			ivTab1.setImageResource(R.mipmap.zzcb1);
			ivTab2.setImageResource(R.mipmap.zcb2);
			BaseApplication.basePreferences.putUserType(0);
			break;
		}
	}

	/**
	 * Used when type is 1; inside the callback the type parameter shadows the field. A success
	 * with a null uid is shown as wrong data, and finish() after opening MainNavigationActivity
	 * keeps back from returning here.
	 */
	private LoginAsyPost loginAsyPost = new LoginAsyPost(new AsyCallBack<User>() {
		@Override
		public void onSuccess(String toast, int type, User t) throws Exception {
			if (t.uid != null) {
				BaseApplication.basePreferences.putUserId(t.uid);
				BaseApplication.basePreferences.putUserName(t.username);
				ExampleUtil.setJPushAlias(context, t.uid);
				startVerifyActivity(MainNavigationActivity.class);
				finish();
			} else {
				UtilToast.show(R.string.to_wrongdata);
			}
		}

		@Override
		public void onFail(String toast, int type) throws Exception {
			UtilToast.show(toast);
		}

	});

	/**
	 * Used when type is not 1 and opens MainNavigation2Activity instead; a null uid is likewise
	 * shown as wrong data.
	 */
	private Login2AsyPost login2AsyPost = new Login2AsyPost(new AsyCallBack<User>() {
		@Override
		public void onSuccess(String toast, int type, User t) throws Exception {
			// This account kind stores its push id instead of a user name, and is aliased by the push
			// id instead of the uid.
			if (t.uid != null) {
				BaseApplication.basePreferences.putUserId(t.uid);
				BaseApplication.basePreferences.putHPushId(t.pushid);
				ExampleUtil.setJPushAlias(context, t.pushid);
				startVerifyActivity(MainNavigation2Activity.class);
				finish();
			} else {
				UtilToast.show(R.string.to_wrongdata);
			}
		}

		@Override
		public void onFail(String toast, int type) throws Exception {
			UtilToast.show(toast);
		}

	});

	public void loginAction() {
		EditText etName = (EditText) findViewById(R.id.et_name);
		EditText etpwd = (EditText) findViewById(R.id.et_pwd);
		String name = etName.getText().toString();
		String pwdstr = etpwd.getText().toString();
		// The minimum comes from resources; with 6, a 5-character password is rejected and the
		// message is formatted with 6.
		int pwdminLength = getResources().getInteger(R.integer.password_minlength);
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwdstr)) {
			// 检测字段为空
			UtilToast.show(R.string.to_notnull);
		} else {
			// 检测手机号码是否合法
			if (!Utils.checkMobile(name)) {
				UtilToast.show(R.string.to_phoneillegal);
			} else {
				// 密码长度
				if (pwdstr.length() < pwdminLength) {
					// 长度不匹配
					UtilToast.show(String.format(getResources().getString(R.string.to_notminlength), pwdminLength));
				} else {
					// 开始调用登录接口
					Log.i(TAG, "Do Register conn interface", ":" + name);
					if (type==1) {
						loginAsyPost.login = name;
						loginAsyPost.password = pwdstr;
						loginAsyPost.execute(context);
					}else {
						login2AsyPost.mobile = name;
						login2AsyPost.password = pwdstr;
						login2AsyPost.execute(context);
					}
				}
			}
		}
	}
}
