/*
 * Collects a merchant's registration details on the first form page, checks them, and passes them
 * on to RzPhotoActivity. A three-level region picker supplies province, city and area. A
 * DataCallBack receives the selected station's id and title. nextAction reads every EditText, runs
 * its checks in a fixed order, and packs the values into a RuzhuMod. The RuzhuMod goes into the
 * intent under the key "id".
 */
package com.lc.ltoursj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lc.ltoursj.R;
import com.lc.ltoursj.model.CityMod;
import com.lc.ltoursj.model.RuzhuMod;
import com.lc.ltoursj.model.YzdetailMod;
import com.lc.ltoursj.util.OnCityThreeLevelPickerSelectListener;
import com.lc.ltoursj.util.Utils;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.util.UtilMatches;
import com.fenrilio.helper.util.UtilToast;

/**
 * 商家入驻信息认证1
 */
public class RzInfoActivity extends BaseActivity {
    /**
     * Built once in onCreate. Shown only from the ll_procity click, and only when it is not
     * already showing.
     */
    private OptionsPickerView cityPicker;
    /**
     * Stay null until the picker reports a selection. province is one of the values passed to
     * checkEmpty in nextAction.
     */
    private String province, city, area;
    private TextView tvArea;


    private TextView tvYznum;
    /**
     * Null until DataCallBack.onData runs. nextAction stops with the to_selyz toast while it is
     * still null.
     */
    private String ssyznumStr;
    private String ssyzname;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate( savedInstanceState);

        initContenViewAndBack(R.layout.activity_rzinfo, R.string.txxx);
        tvArea = (TextView) findViewById(R.id.tv_city);
        tvYznum = (TextView) findViewById(R.id.tv_dbyznum);

        cityPicker = Utils.getCityThreelevelPicker(this, new OnCityThreeLevelPickerSelectListener() {
            @Override
            public void onCitySelect(CityMod provinceMod, CityMod cityMod, CityMod areaMod) {
                findViewById(R.id.ll_city).setVisibility(View.GONE);
                province = provinceMod.cityname;
                city = cityMod.cityname;
                area = areaMod.cityname;
                // The three names are joined with no separator, so "A", "B" and "C" display as
                // "ABC".
                tvArea.setText(province + city+area);
            }
        });


        // DataCallBack.onData is the only code here that sets ssyznumStr and ssyzname.
        setAppCallBack(new DataCallBack());
    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                nextAction();
                break;
            case R.id.ll_procity:
                if (cityPicker != null && !cityPicker.isShowing()) {
                    // The soft keyboard opened by an EditText is closed before the picker is
                    // shown.
                    Utils.hideSoftInput(this);
                    cityPicker.show();
                }
                break;
            case R.id.ll_selyz:
                startVerifyActivity(SsYizhanListActivity.class);
                break;
        }
    }

    private void nextAction() {
        EditText etBdphone = (EditText) findViewById(R.id.et_bdpnum);
        EditText etMdname = (EditText) findViewById(R.id.et_mdname);

        EditText etFrname = (EditText) findViewById(R.id.et_frname);
        EditText etFridnum = (EditText) findViewById(R.id.et_fridnum);
        EditText etZzname = (EditText) findViewById(R.id.et_zzname);
        EditText etAddress = (EditText) findViewById(R.id.et_address);
        EditText etFwf = (EditText) findViewById(R.id.et_fwf);
        EditText etDbgh = (EditText) findViewById(R.id.et_dbgh);

        EditText etDbname = (EditText) findViewById(R.id.et_dbname);
        EditText etDbpnum = (EditText) findViewById(R.id.et_dbpnum);


        final String bdphoneStr = etBdphone.getText().toString();
        final String mdnameStr = etMdname.getText().toString();
        final String frnameStr = etFrname.getText().toString();
        final String fridnumStr = etFridnum.getText().toString();
        final String zznameStr = etZzname.getText().toString();
        final String addressStr = etAddress.getText().toString();
        final String fwfStr = etFwf.getText().toString();
        final String dbghStr = etDbgh.getText().toString();
        final String dbnameStr = etDbname.getText().toString();
        final String dbpnumStr = etDbpnum.getText().toString();

        // The checks run in order: empty fields, then both phone numbers, then the ID number, then
        // the station. The first check that fails shows its toast and returns, so later checks
        // never run.
        if (checkEmpty(bdphoneStr, mdnameStr, frnameStr, fridnumStr, addressStr, fwfStr,
                dbghStr, dbnameStr, dbpnumStr, province
        )) {
            UtilToast.show(R.string.to_notnull);
            return;
        }

        // If either phone number fails, the same to_phoneillegal toast is shown.
        if (!Utils.checkMobile(bdphoneStr) || !Utils.checkMobile(dbpnumStr)) {
            UtilToast.show(R.string.to_phoneillegal);
            return;
        }
        if (!UtilMatches.checkIdentity(fridnumStr)) {
            UtilToast.show(R.string.to_idnumillegal);
            return;
        }
        if (ssyznumStr == null) {
            UtilToast.show(R.string.to_selyz);
            return;
        }
        // Each field is copied one-to-one. The region names come from the picker fields rather
        // than from an EditText.
        final RuzhuMod rzmod = new RuzhuMod();
        rzmod.bdphoneStr=bdphoneStr;
        rzmod.mdnameStr=mdnameStr;

        rzmod.frnameStr=frnameStr;
        rzmod.fridnumStr=fridnumStr;
        rzmod.zznameStr=zznameStr;

        rzmod.province=province;
        rzmod.city=city;
        rzmod.area=area;
        rzmod.addressStr=addressStr;
        rzmod.fwfStr=fwfStr;
        rzmod.dbghStr=dbghStr;
        rzmod.dbnameStr=dbnameStr;
        rzmod.dbpnumStr=dbpnumStr;
        rzmod.dbyznumStr=ssyznumStr;
        rzmod.dbyzname=ssyzname;

        Intent intent = new Intent(context, RzPhotoActivity.class);
        // The next screen reads the model back with getSerializableExtra under this same "id" key.
        intent.putExtra("id",rzmod);
        startActivity(intent);
    }

    public class DataCallBack implements AppCallBack {

        /**
         * Stores the item's id and title for nextAction. It also shows the title in tvYznum and
         * sets the text color to black33.
         */
        void onData(YzdetailMod yzdetailMod) {
            ssyznumStr = yzdetailMod.id;
            ssyzname=yzdetailMod.title;
            tvYznum.setText(yzdetailMod.title);
            tvYznum.setTextColor(ContextCompat.getColor(RzInfoActivity.this.context,R.color.black33));
        }
    }
}
