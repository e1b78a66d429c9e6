/*
 * Withdrawal screen with two modes chosen by the intent extra "type": 0 withdraws cash against the
 * "rmbye" balance, and 1 redeems jinmi against the "jmye" balance. onCreate adjusts the labels,
 * and in mode 1 it converts each entered jinmi amount to a cash figure through the server; mode 0
 * loads a tip text instead. A button click validates the amount against the current mode's balance
 * and checks for a payment password. The bottom popup keypad then collects six digits, and the
 * enter key posts either the cash or the jinmi request with the amount saved at click time.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.adapter.GvZfpwdAdapter;
import com.lc.ltoursj.conn.CheckZfpwdAsyPost;
import com.lc.ltoursj.conn.JinmiApplyAsyPost;
import com.lc.ltoursj.conn.Jm2RmbAsyPost;
import com.lc.ltoursj.conn.TixianApplyAsyPost;
import com.lc.ltoursj.conn.TxinfoAsyPost;
import com.lc.ltoursj.dialog.BdBankcardDialog;
import com.lc.ltoursj.model.KeyboardMod;
import com.lc.ltoursj.util.GLobalConstant;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * 提现申请页面
 */
public class TixianActivity extends BaseActivity {

    private EditText etMoney;   //金额

    /**
     * Read once in onCreate; it selects the labels, the balance that is checked and which apply
     * request is sent.
     */
    private int ttype;  //0提现 1提取金米
    /**
     * Only the current mode's balance is read from the intent, so the other stays null. money is
     * the amount captured at button click and submitted later.
     */
    private String rmbye, jmye, money;
    private TextView tvTip;

    private PopupWindow popWindow;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6;
    /**
     * Digits entered so far; the keypad listener keeps the size between 0 and 6 so the six boxes
     * can be indexed directly.
     */
    private ArrayList<String> zfpwdList = new ArrayList<>(6);   //输入的密码

    /**
     * Used in mode 0 only; it fills tvTip with the text the server returns.
     */
    private TxinfoAsyPost txinfoAsyPost = new TxinfoAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            tvTip.setText(s);
        }
    });

    private CheckZfpwdAsyPost checkZfpwdAsyPost = new CheckZfpwdAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            // A reply of "201" means no payment password exists, so the user is sent to
            // ZfPwdActivity. Any other reply resets the six boxes and opens the keypad.
            if (TextUtils.equals(s, "201")) {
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
                rsetZfpwdUI();
                showPwFromBottom(popWindow);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private TixianApplyAsyPost tixianApplyAsyPost = new TixianApplyAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            // A result of "401" leads to bank card binding. Otherwise the result screen opens with
            // the current ttype, and this screen stays open.
            if ("401".equals(s)) {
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
                startActivityPutExtra(TixianResultActivity.class, "type", ttype);
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private JinmiApplyAsyPost jinmiApplyAsyPost = new JinmiApplyAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            // Any successful jinmi request goes to the result screen with ttype, which is 1 on
            // this path.
            startActivityPutExtra(TixianResultActivity.class, "type", ttype);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private Jm2RmbAsyPost jm2RmbAsyPost = new Jm2RmbAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            // Shows the converted amount returned for the latest jinmi text.
            tvTip.setText("转化人民币金额 " + s);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_zjtx, R.string.zjtx);

        setTitleRightText(R.string.txlog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startVerifyActivity(TixianmxActivity.class);
            }
        });

        etMoney = (EditText) findViewById(R.id.et_money);
        // Returning null keeps the input and "" drops it. A lone "." in an empty field becomes
        // "0.", and nothing more is accepted after two decimals (e.g. "12.34") or at MONEY_LENGTH
        // characters.
        etMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    if (dest.toString().substring(index).length() == 3) {        //控制输入两位小数
                        return "";
                    }
                }
                if (dest.toString().length() == GLobalConstant.MONEY_LENGTH) {    //控制总长度为15
                    return "";
                }
                return null;
            }
        }});
        TextView tvIntip = (TextView) findViewById(R.id.tv_inputtip);
        TextView tvYe = (TextView) findViewById(R.id.tv_ye);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        TextView tvYedesc = (TextView) findViewById(R.id.tv_yedesc);
        TextView tvEtdesc = (TextView) findViewById(R.id.tv_etdesc);

        // Defaults to 0, so a missing extra gives cash withdrawal.
        ttype = getIntent().getIntExtra("type", 0);
        if (ttype == 1) {   //提取金米
            setTitleName(R.string.myacc2);
            // Mode 1 sets the right title text again, this time opening the log screen with type
            // 1.
            setTitleRightText(R.string.hxlog, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityPutExtra(TixianmxActivity.class, "type", 1);
                }
            });

            jmye = getIntent().getStringExtra("jmye");
            tvIntip.setText("输入核销金米数");
            tvYe.setText(jmye);
            tvTip.setText("转化人民币金额 0.00");
            tvYedesc.setText("当前金米余额：");
            tvEtdesc.setText("输入金米");

            // Each non-empty change sends the current text for conversion, while an empty field
            // resets the tip locally without a request. For example, typing "1" and then "12"
            // posts twice.
            etMoney.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String text = editable.toString();
                    if (!TextUtils.isEmpty(text)) {
                        jm2RmbAsyPost.jinmi = text;
                        jm2RmbAsyPost.execute(context, false);
                    }else {
                        tvTip.setText("转化人民币金额 0.00");
                    }
                }
            });
            // Set after the watcher is attached, but the watcher only fires on later user edits,
            // so the id is in place before any conversion request.
            jm2RmbAsyPost.merchant_id = getUserId_2();
        } else {
            // Mode 0 shows the cash balance and fetches the tip text for tvTip.
            rmbye = getIntent().getStringExtra("rmbye");
            tvYe.setText(rmbye);

            txinfoAsyPost.merchant_id = getUserId_2();
            txinfoAsyPost.execute(context, false);
        }

        initZfpwdPopupwindow();
    }

    @Override
    public void onButtonClick(View view) {
        money = etMoney.getText().toString();
        if (TextUtils.isEmpty(money)) {
            UtilToast.show(R.string.to_notnull);
        } else {
            // Both modes run the same checks except the limit: mode 0 compares with rmbye and
            // shows to_rye, and mode 1 compares with jmye and shows to_jmye. Both then run the
            // same password check with the merchant id.
            double moneyd = Double.parseDouble(money);
            if (moneyd == 0) {
                UtilToast.show(R.string.to_notzero);
            } else {
                if (ttype == 0) {
                    double rmbyed = Double.parseDouble(rmbye);
                    if (moneyd > rmbyed) {
                        UtilToast.show(R.string.to_rye);
                    } else {
                        checkZfpwdAsyPost.merchant_id = getUserId_2();
                        checkZfpwdAsyPost.execute(context);
                    }
                } else {
                    double jmyed = Double.parseDouble(jmye);
                    if (moneyd > jmyed) {
                        UtilToast.show(R.string.to_jmye);
                    } else {
                        checkZfpwdAsyPost.merchant_id = getUserId_2();
                        checkZfpwdAsyPost.execute(context);
                    }
                }
            }
        }
    }

    /**
     * 设置支付密码输入键盘
     */
    private void initZfpwdPopupwindow() {
        // Keys are added in grid order: positions 0 to 8 are digits 1 to 9, 9 is delete, 10 is
        // zero and 11 is enter. The click handler relies on this order.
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
                // only with all six digits, joined in order; otherwise it shows a toast.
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
                            if (ttype == 0) {
                                tixianApplyAsyPost.merchant_id = getUserId_2();
                                tixianApplyAsyPost.rmb = money;
                                tixianApplyAsyPost.pay_password = pwd;
                                tixianApplyAsyPost.execute(context);
                            } else {
                                jinmiApplyAsyPost.merchant_id = getUserId_2();
                                jinmiApplyAsyPost.jinmi = money;
                                jinmiApplyAsyPost.pay_password = pwd;
                                jinmiApplyAsyPost.execute(context);
                            }
                        } else {
                            UtilToast.show(R.string.to_zfpwdnull);
                        }
                        break;
                }
                // Digit keys append only while fewer than six are held. Position 10 maps to "0"
                // and any other position to position + 1; for example, position 0 adds "1".
                if (position != 9 && position != 11 && zfpwdList.size() < 6) {
                    if (position == 10) {
                        zfpwdList.add("0");
                    } else {
                        zfpwdList.add((position + 1) + "");
                    }
                }
                zfpwdInputUIAction(tv1, tv2, tv3, tv4, tv5, tv6);
            }
        });
    }

    /**
     * 密码输入框事件处理
     */
    private void zfpwdInputUIAction(TextView... tv) {
        // Marks the first size boxes with "*" and clears the rest from index 5 down. For example,
        // size 4 masks tv[0] to tv[3] and clears tv[5] and tv[4]. Callers pass exactly six views.
        for (int i = 0; i < zfpwdList.size(); i++) {
            tv[i].setText("*");
        }
        for (int j = 5; j >= zfpwdList.size(); j--) {
            tv[j].setText("");
        }
    }

    //重置密码输入UI
    private void rsetZfpwdUI() {
        // Called by the check callback before the popup is shown, so a reopened keypad never keeps
        // digits from an earlier attempt.
        zfpwdList.clear();
        zfpwdInputUIAction(tv1, tv2, tv3, tv4, tv5, tv6);
    }
}
