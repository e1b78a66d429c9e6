/*
 * Settings screen fragment: it shows the app version, wires eight rows and the logout button to
 * this fragment's onClick, and routes each click to another screen. Logout first asks for
 * confirmation. It then drops the push alias for the current user, resets the stored user id,
 * closes every open activity and opens the login screen.
 */
package com.lc.ltoursj.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.activity.ForgetPwdActivity;
import com.lc.ltoursj.activity.LoginActivity;
import com.lc.ltoursj.activity.MyAccountActivity;
import com.lc.ltoursj.activity.MyEwmActivity;
import com.lc.ltoursj.activity.SetPwdActivity;
import com.lc.ltoursj.activity.ShopInfoActivity;
import com.lc.ltoursj.activity.TixingSettingsActivity;
import com.lc.ltoursj.activity.ZfPwdActivity;
import com.lc.ltoursj.dialog.ClearDialog;
import com.lc.ltoursj.receiver.ExampleUtil;
import com.lc.ltoursj.util.Utils;
import com.lc.ltoursj.util.GLobalConstant;
import com.fenrilio.helper.util.UtilApp;

public class ThreeFragment extends BaseFragment {

    @Override
    protected int layoutId() {
        return R.layout.fragment_three;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextView tv_version = (TextView) rootView.findViewById(R.id.tv_version);
        tv_version.setText(UtilApp.versionName());
        // The ids passed here match the cases in onClick one for one, so a new row needs an entry
        // in both places.
        setBtnOnClick(R.id.ll_shopinfo,R.id.rl_myacc,R.id.ll_ewm
                ,R.id.rl_pwd,R.id.rl_zfpwd,R.id.rl_pnum,R.id.rl_alert
                ,R.id.btn_logout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_shopinfo:
                //店铺信息
                startVerifyActivity(ShopInfoActivity.class);
                break;
            case R.id.rl_myacc:
                //我的账户
                startVerifyActivity(MyAccountActivity.class);
                break;
            case R.id.rl_pwd:
                //修改登陆密码
                startActivityPutExtra(SetPwdActivity.class,"type",1);
                break;
            case R.id.rl_zfpwd:
                //修改支付密码
                startVerifyActivity(ZfPwdActivity.class);
                break;
            case R.id.rl_pnum:
                //修改登陆手机
                startActivityPutExtra(ForgetPwdActivity.class,"type",1);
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
                        // The alias is removed using the user id read before the next line
                        // overwrites it. Swapping the two steps would unregister the reset id
                        // instead of the signed-in user's id.
                        ExampleUtil.removeJPushAlias(getActivity(), BaseApplication.basePreferences.getUserId());
                        BaseApplication.basePreferences.putUserId(GLobalConstant.USERID);
                        // Every activity is finished before login starts, so the back stack keeps
                        // no screen from the signed-out session.
                        BaseApplication.INSTANCE.finishAllActivity();
                        startVerifyActivity(LoginActivity.class);
                    }
                });
                break;
            case R.id.ll_ewm:
                //我的二维码
                startVerifyActivity(MyEwmActivity.class);
                break;
        }
    }
}
