/*
 * Builds the hotel's settings tab. onActivityCreated writes the installed version name, then
 * routes the five settings rows and the logout button to onClick, which opens one screen per row.
 * Four rows go through startVerifyActivity, while the login password row passes "type" 1 through
 * startActivityPutExtra instead. Logout asks for confirmation first; on OK it unbinds the push
 * alias, resets the stored user id, finishes the open screens and opens the login screen.
 */
package com.lc.ltoursj.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.activity.LoginActivity;
import com.lc.ltoursj.activity.MyAccount2Activity;
import com.lc.ltoursj.activity.SetPwdActivity;
import com.lc.ltoursj.activity.ShopInfoActivity;
import com.lc.ltoursj.activity.TixingSettingsActivity;
import com.lc.ltoursj.activity.ZfPwdActivity;
import com.lc.ltoursj.dialog.ClearDialog;
import com.lc.ltoursj.receiver.ExampleUtil;
import com.lc.ltoursj.util.Utils;
import com.lc.ltoursj.util.GLobalConstant;
import com.fenrilio.helper.util.UtilApp;

/**
 * Hotel "me" tab. It shows the app version and opens the hotel's settings screens; each of them
 * takes the hotel branch from the stored user type.
 */
public class MyFragment extends BaseFragment {

    @Override
    protected int layoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The text is whatever UtilApp.versionName() returns for the installed app, shown as is.
        TextView tv_version = (TextView) rootView.findViewById(R.id.tv_version);
        tv_version.setText(UtilApp.versionName());
        setBtnOnClick(R.id.ll_shopinfo, R.id.rl_myacc, R.id.rl_pwd, R.id.rl_zfpwd, R.id.rl_alert,
                R.id.btn_logout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_shopinfo:
                //酒店信息
                startVerifyActivity(ShopInfoActivity.class);
                break;
            case R.id.rl_myacc:
                //我的钱包
                startVerifyActivity(MyAccount2Activity.class);
                break;
            case R.id.rl_pwd:
                //修改登陆密码
                startActivityPutExtra(SetPwdActivity.class, "type", 1);
                break;
            case R.id.rl_zfpwd:
                //修改支付密码
                startVerifyActivity(ZfPwdActivity.class);
                break;
            case R.id.rl_alert:
                //提醒设置
                startVerifyActivity(TixingSettingsActivity.class);
                break;
            case R.id.btn_logout:
                //退出
                Utils.showDialog(getContext(), R.string.surelogout, new ClearDialog.OnItemClick() {
                    @Override
                    public void onOkItemClick(View v) {
                        // The hotel's push alias is its push id (set at login), not its user id.
                        ExampleUtil.removeJPushAlias(getActivity(), BaseApplication.basePreferences.getHPushId());
                        // Stores GLobalConstant.USERID, the same value ExampleUtil treats as
                        // having no logged-in alias.
                        BaseApplication.basePreferences.putUserId(GLobalConstant.USERID);
                        BaseApplication.INSTANCE.finishAllActivity();
                        startVerifyActivity(LoginActivity.class);
                    }
                });
                break;
        }
    }
}
