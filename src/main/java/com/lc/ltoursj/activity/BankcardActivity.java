/*
 * Shows and submits the bank card form for the logged-in account, choosing merchant or hotel
 * server calls by the stored user type (0 is merchant, anything else hotel). On create it starts
 * two requests, one for the list of selectable banks and one for any saved card; the card response
 * fills the form and records its id. Tapping the bank row opens a picker over the loaded list. The
 * confirm button validates the fields and sends an add, update or hotel save request, closing the
 * screen on success.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lc.ltoursj.R;
import com.lc.ltoursj.conn.BankAddAsyPost;
import com.lc.ltoursj.conn.BankAddChangeAsyPost;
import com.lc.ltoursj.conn.BankList2AsyPost;
import com.lc.ltoursj.conn.BankListAsyPost;
import com.lc.ltoursj.conn.BankUpdateAsyPost;
import com.lc.ltoursj.conn.Bankinfo2AsyPost;
import com.lc.ltoursj.conn.BankinfoAsyPost;
import com.lc.ltoursj.model.BankMod;
import com.lc.ltoursj.model.BankcardMod;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * 0: 商家
 * 1: 酒店
 */
public class BankcardActivity extends BaseActivity {
    /**
     * Id of the card already on file; stays null until a card response fills it, and for merchants
     * a null value makes submit add a new card instead of updating one.
     */
    private String bankId;
    private EditText etName;
    private EditText etBankacc;
    private EditText etKhhname;
    private TextView tvBankname;
    /**
     * Banks offered by the picker, appended to by whichever list request ran; it is created in
     * onCreate before either request starts, because the callbacks add to it.
     */
    private ArrayList<BankMod> bankModArrayList;

    private BankMod selBank;

    private BankListAsyPost bankListAsyPost = new BankListAsyPost(new AsyCallBack<ArrayList<BankMod>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<BankMod> bankMods) throws Exception {
            if (!bankMods.isEmpty()) {
                bankModArrayList.addAll(bankMods);
            }
        }
    });

    private BankList2AsyPost bankList2AsyPost = new BankList2AsyPost(new AsyCallBack<ArrayList<BankMod>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<BankMod> bankMods) throws Exception {
            if (!bankMods.isEmpty()) {
                bankModArrayList.addAll(bankMods);
            }
        }
    });

    /**
     * Merchant card lookup: when account_name equals "401" the form keeps its hints and bankId
     * stays null, so a later submit adds a card; otherwise the saved card is copied in and the
     * bank name is darkened to look like a chosen value.
     */
    private BankinfoAsyPost bankinfoAsyPost = new BankinfoAsyPost(new AsyCallBack<BankcardMod>() {
        @Override
        public void onSuccess(String toast, int type, BankcardMod bankcardMod) throws Exception {

            if (!bankcardMod.account_name.equals("401")) {
                bankId = bankcardMod.id;
                etName.setText(bankcardMod.name);
                etBankacc.setText(bankcardMod.number);
                etKhhname.setText(bankcardMod.account_bank);
                tvBankname.setText(bankcardMod.account_name);
                tvBankname.setTextColor(ContextCompat.getColor(context, R.color.black33));
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Hotel variant of the lookup, using "400" as the value that leaves the form untouched; the
     * bankId it records is not read by the hotel submit path.
     */
    private Bankinfo2AsyPost bankinfo2AsyPost = new Bankinfo2AsyPost(new AsyCallBack<BankcardMod>() {
        @Override
        public void onSuccess(String toast, int type, BankcardMod bankcardMod) throws Exception {
            if (!bankcardMod.account_name.equals("400")) {
                bankId = bankcardMod.id;
                etName.setText(bankcardMod.name);
                etBankacc.setText(bankcardMod.number);
                etKhhname.setText(bankcardMod.account_bank);
                tvBankname.setText(bankcardMod.account_name);
                tvBankname.setTextColor(ContextCompat.getColor(context, R.color.black33));
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * The update, add and hotel save requests all handle their outcome the same way: show the
     * server message, and close the screen only on success so the user can correct the form and
     * retry after a failure.
     */
    private BankUpdateAsyPost bankUpdateAsyPost = new BankUpdateAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private BankAddAsyPost bankAddAsyPost = new BankAddAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private BankAddChangeAsyPost bankAddChangeAsyPost = new BankAddChangeAsyPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, String s) throws Exception {
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_cardinfo, R.string.cardinfo);
        initHotelUI(R.id.btn_ok);

        bankModArrayList = new ArrayList<>();

        etName = (EditText) findViewById(R.id.et_name);
        etBankacc = (EditText) findViewById(R.id.et_bankacc);
        etKhhname = (EditText) findViewById(R.id.et_khh);
        tvBankname = (TextView) findViewById(R.id.bankname);


        // Type 0 loads merchant data keyed by merchant_id; any other type loads the hotel bank
        // list with no id and the hotel card keyed by hotel_id, both ids coming from the same
        // stored user id.
        if (getUserType() == 0) {
            bankListAsyPost.merchant_id = getUserId_2();
            bankListAsyPost.execute(context, false);
            bankinfoAsyPost.merchant_id = getUserId_2();
            bankinfoAsyPost.execute(context, false);
        } else {
            bankList2AsyPost.execute(context, false);
            bankinfo2AsyPost.hotel_id = getUserId_2();
            bankinfo2AsyPost.execute(context, false);
        }
    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.ll_selbank:
                // The picker is rebuilt on every tap from the current list, so banks that arrived
                // after an earlier tap are included.
                OptionsPickerView<BankMod> pvOptions = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // options1 indexes bankModArrayList, the same list handed to setPicker
                        // below. While that list is still empty there is no bank to take.
                        if (bankModArrayList.isEmpty()) {
                            return;
                        }
                        selBank = bankModArrayList.get(options1);
                        // Only the displayed name matters: submit reads it back from tvBankname,
                        // and selBank itself is not sent.
                        tvBankname.setText(selBank.bankname);
                        tvBankname.setTextColor(ContextCompat.getColor(context, R.color.black33));
                    }
                }).build();
                pvOptions.setPicker(bankModArrayList, null, null);
                pvOptions.show();
                break;
            case R.id.btn_ok:
                tjAction();
                break;
        }
    }

    /**
     * Validates the form and sends one save request; the three text fields must be non-empty and a
     * bank must be shown. For example, with all fields filled, a merchant with bankId null gets
     * bankAddAsyPost, one with bankId set gets bankUpdateAsyPost with card_id, and a hotel gets
     * bankAddChangeAsyPost.
     */
    private void tjAction() {
        String name = etName.getText().toString();
        String acc = etBankacc.getText().toString();
        String khh = etKhhname.getText().toString();
        String bankname = tvBankname.getText().toString();

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(acc) || TextUtils.isEmpty(khh)) {
            UtilToast.show(R.string.to_notnull);
            return;
        }

        // If the bank label still holds the hint text, neither the picker nor a saved card has set
        // it.
        if (TextUtils.equals(bankname, getString(R.string.hint_selbank))) {
            UtilToast.show(R.string.hint_selbank);
            return;
        }

        if (getUserType() == 0) {
            if (bankId == null) {
                bankAddAsyPost.merchant_id = getUserId_2();
                bankAddAsyPost.name = name;
                bankAddAsyPost.number = acc;
                bankAddAsyPost.account_bank = khh;
                bankAddAsyPost.account_name = bankname;
                bankAddAsyPost.execute(context);
            } else {
                bankUpdateAsyPost.merchant_id = getUserId_2();
                bankUpdateAsyPost.card_id = bankId;
                bankUpdateAsyPost.name = name;
                bankUpdateAsyPost.number = acc;
                bankUpdateAsyPost.account_bank = khh;
                bankUpdateAsyPost.account_name = bankname;
                bankUpdateAsyPost.execute(context);
            }
        } else {
            bankAddChangeAsyPost.hotel_id = getUserId_2();
            bankAddChangeAsyPost.username = name;
            bankAddChangeAsyPost.bank_number = acc;
            bankAddChangeAsyPost.opening_bank = khh;
            bankAddChangeAsyPost.bank_name = bankname;
            bankAddChangeAsyPost.execute(context);
        }
    }
}
