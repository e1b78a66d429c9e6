/*
 * Withdrawal screen that takes an amount, checks it against the balance passed in the intent, then
 * asks for a six-digit payment password on a bottom popup keypad before it posts the cash request.
 * A button click runs onButtonClick, which validates the amount and starts checkZfpwdAsyPost. That
 * callback either sends the user off to set a payment password or resets the keypad and opens the
 * popup. The keypad listener fills zfpwdList, and the enter key submits tixianApplyAsyPost with
 * the amount saved in money at click time.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.adapter.GvZfpwdAdapter;
import com.lc.ltoursj.conn.HPwdIsAsyPost;
import com.lc.ltoursj.conn.HotelCashAsyPost;
import com.lc.ltoursj.dialog.BdBankcardDialog;
import com.lc.ltoursj.model.KeyboardMod;
import com.lc.ltoursj.util.GLobalConstant;
import com.lc.ltoursj.widget.ViewTitle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * 提现申请页面
 */
public class Tixian2Activity extends BaseActivity {

    private EditText etMoney;   //金额

    /**
     * rmbye is the balance text from the intent extra "rmbye" and must parse as a number, because
     * onButtonClick compares against it. money holds the amount read at button click, and that
     * value is what gets submitted even if the field changes while the popup is open.
     */
    private String rmbye, money;

    private TextView tvTip;

    private PopupWindow popWindow;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6;
    /**
     * Digits entered so far, one string per key. The keypad listener keeps the size between 0 and
     * 6, and zfpwdInputUIAction relies on that to index the six boxes.
     */
    private ArrayList<String> zfpwdList = new ArrayList<>(6);   //输入的密码

    /**
     * Asks the server whether a payment password exists for the hotel id that is set just before
     * execute.
     */
    private HPwdIsAsyPost checkZfpwdAsyPost = new HPwdIsAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            // A reply of "NO" means no payment password is set, so a dialog routes the user to
            // ZfPwdActivity instead of opening the keypad.
            if (TextUtils.equals(s, "NO")) {
                final BdBankcardDialog bankcardDialog = new BdBankcardDialog(context);
                bankcardDialog.setDgTitle(R.string.dgzfpwd);
                bankcardDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bankcardDialog.dismiss();
                        startVerifyActivity(ZfPwdActivity.class);
                    }
                });
                bankcardDialog.show();
            } else {
                // Clearing first makes every attempt start from an empty six-box display.
                rsetZfpwdUI();
                showPwFromBottom(popWindow);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private HotelCashAsyPost tixianApplyAsyPost = new HotelCashAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            // A result of "400" opens a dialog leading to BankcardActivity; any other successful
            // reply counts as accepted.
            if ("400".equals(s)) {
                final BdBankcardDialog bankcardDialog = new BdBankcardDialog(context);
                bankcardDialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bankcardDialog.dismiss();
                        startVerifyActivity(BankcardActivity.class);
                    }
                });
                bankcardDialog.show();
            } else {
                // Opens the result screen with type 0 and closes this one, then asks the callback
                // registered for MyAccount2Activity to reload its data. A null lookup is skipped,
                // and any exception, such as a failed cast, is only printed.
                startActivityPutExtra(TixianResultActivity.class, "type", 0);
                finish();
                try {
                    final MyAccount2Activity.DataCallBack dataCallBack = (MyAccount2Activity.DataCallBack) getAppCallBack(MyAccount2Activity.class);
                    if(dataCallBack != null) {
                        dataCallBack.onData();
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_zjtx2, R.string.zjtx);

        setTitlebar2();
        setTitleRightText(R.string.txlog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(Tixianmx2Activity.class);
            }
        });
        TextView tvRight = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        tvRight.setTextColor(ContextCompat.getColor(context, R.color.gray66));

        etMoney = (EditText) findViewById(R.id.et_money);
        // Returning null keeps the typed text, and returning "" drops it. A lone "." typed into an
        // empty field becomes "0.".
        etMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // Once the field holds a point plus two digits, every further insertion is
                // dropped. For example, "12.34" gives substring ".34" of length 3 and is blocked,
                // while "12.3" gives ".3" and still accepts input.
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    if (dest.toString().substring(index).length() == 3) {        //控制输入两位小数
                        return "";
                    }
                }
                // At exactly MONEY_LENGTH characters, no further input is accepted.
                if (dest.toString().length() == GLobalConstant.MONEY_LENGTH) {    //控制总长度为15
                    return "";
                }
                return null;
            }
        }});
        TextView tvYe = (TextView) findViewById(R.id.tv_ye);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        // Both extras are shown as passed; rmbye is parsed as a double later, in onButtonClick.
        rmbye = getIntent().getStringExtra("rmbye");
        String txtip = getIntent().getStringExtra("tip");
        tvYe.setText(rmbye);
        tvTip.setText(txtip);

        // Built once here; the check callback only resets and shows it.
        initZfpwdPopupwindow();
    }

    @Override
    public void onButtonClick(View view) {
        // Empty, zero and over-balance amounts stop here with a toast. Only a positive amount not
        // above rmbye reaches the password check: for example, 50 against "80.00" passes and 100
        // does not.
        money = etMoney.getText().toString();
        if (TextUtils.isEmpty(money)) {
            UtilToast.show(R.string.to_notnull);
        } else {
            double moneyd = Double.parseDouble(money);
            if (moneyd == 0) {
                UtilToast.show(R.string.to_notzero);
            } else {
                double rmbyed = Double.parseDouble(rmbye);
                if (moneyd > rmbyed) {
                    UtilToast.show(R.string.to_rye);
                } else {
                    checkZfpwdAsyPost.hotel_id = getUserId_2();
                    checkZfpwdAsyPost.execute(context);
                }
            }
        }
    }

    /**
     * 设置支付密码输入键盘
     */
    private void initZfpwdPopupwindow() {
        // Keys are added in grid order: positions 0 to 8 are digits 1 to 9, 9 is delete, 10 is
        // zero and 11 is enter. The click handler depends on this order.
        popWindow = initPopWindowFromBottom(R.layout.pw_zfpwd);
        View pView = popWindow.getContentView();
        tv1 = (TextView) pView.findViewById(R.id.tv_1);
        tv2 = (TextView) pView.findViewById(R.id.tv_2);
        tv3 = (TextView) pView.findViewById(R.id.tv_3);
        tv4 = (TextView) pView.findViewById(R.id.tv_4);
        tv5 = (TextView) pView.findViewById(R.id.tv_5);
        tv6 = (TextView) pView.findViewById(R.id.tv_6);

        ArrayList<KeyboardMod> keyList = new ArrayList<>();
        for (int i = 1; i < 10; i++) {   //1-9
            KeyboardMod km = new KeyboardMod();
            km.type = KeyboardMod.TYPE_TEXT;
            km.title = i + "";
            keyList.add(km);
        }
        KeyboardMod delKey = new KeyboardMod();
        delKey.type = KeyboardMod.TYPE_IMG;
        delKey.resid = R.mipmap.deleteicon;

        KeyboardMod zeroKey = new KeyboardMod();
        zeroKey.type = KeyboardMod.TYPE_TEXT;
        zeroKey.title = "0";

        KeyboardMod enterKey = new KeyboardMod();
        enterKey.type = KeyboardMod.TYPE_IMG;
        enterKey.resid = R.mipmap.entericon;

        keyList.add(delKey);
        keyList.add(zeroKey);
        keyList.add(enterKey);

        GridView gridView = (GridView) pView.findViewById(R.id.gv_keyboard);
        GvZfpwdAdapter gvAdapter = new GvZfpwdAdapter(this, keyList);
        gridView.setAdapter(gvAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Delete removes the last digit and does nothing on an empty list. Enter submits
                // only when all six digits are held, joining them in order; otherwise it shows a
                // toast.
                switch (position) {
                    case 9:
                        if (zfpwdList.size() > 0) {
                            zfpwdList.remove(zfpwdList.size() - 1);
                        }
                        break;
                    case 11:
                        if (zfpwdList.size() == 6) {
                            popWindow.dismiss();
                            StringBuilder sb = new StringBuilder();
                            for (String pwd : zfpwdList) {
                                sb.append(pwd);
                            }
                            String pwd = sb.toString();
                            //提交申请
                            tixianApplyAsyPost.hotel_id = getUserId_2();
                            tixianApplyAsyPost.money = money;
                            tixianApplyAsyPost.paypassword = pwd;
                            tixianApplyAsyPost.execute(context);
                        } else {
                            UtilToast.show(R.string.to_zfpwdnull);
                        }
                        break;
                }
                // Digit keys append only while fewer than six are held, so a seventh press is
                // ignored. Position 10 maps to "0" and any other position to position + 1; for
                // example, position 4 adds "5".
                if (position != 9 && position != 11 && zfpwdList.size() < 6) {
                    if (position == 10) {
                        zfpwdList.add("0");
                    } else {
                        zfpwdList.add((position + 1) + "");
                    }
                }
                // The refresh runs after every key, including delete and enter.
                zfpwdInputUIAction(tv1, tv2, tv3, tv4, tv5, tv6);
            }
        });
    }

    /**
     * 密码输入框事件处理
     */
    private void zfpwdInputUIAction(TextView... tv) {
        // Marks the first size boxes with "*" and clears the rest, counting down from index 5. For
        // example, size 2 masks tv[0] and tv[1] and clears tv[5] down to tv[2]. Callers pass
        // exactly six views.
        for (int i = 0; i < zfpwdList.size(); i++) {
            tv[i].setText("*");
        }
        for (int j = 5; j >= zfpwdList.size(); j--) {
            tv[j].setText("");
        }
    }

    //重置密码输入UI
    private void rsetZfpwdUI() {
        zfpwdList.clear();
        zfpwdInputUIAction(tv1, tv2, tv3, tv4, tv5, tv6);
    }
}
