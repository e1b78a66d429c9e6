/*
 * Collects the hotel merchant's entry details and passes them on to RzPhoto2Activity. A
 * three-level city picker fills province, city and area, and a star picker is populated when
 * HotelStarAsyPost succeeds. The station fields are filled by DataCallBack.onData, while station
 * selection itself opens SsYizhanListActivity. nextAction reads the form, validates it, copies
 * everything into a RuzhuMod and sends it in the intent extra "id". The picker and star state live
 * in the fields below so nextAction can read them.
 */
package com.lc.ltoursj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lc.ltoursj.R;
import com.lc.ltoursj.conn.HotelStarAsyPost;
import com.lc.ltoursj.model.CityMod;
import com.lc.ltoursj.model.RuzhuMod;
import com.lc.ltoursj.model.YzdetailMod;
import com.lc.ltoursj.util.OnCityThreeLevelPickerSelectListener;
import com.lc.ltoursj.util.Utils;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMatches;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

public class RzInfo2Activity extends BaseActivity {

    private TextView tvArea;
    private TextView tvYznum;
    private TextView tvStar;

    //地区的三个参数，要传递到下一个界面，所以定义为全局变量
    private String province;
    private String city;
    private String area;
    private String ssyznumStr;
    private String ssyzname;
    private String starId;

    /**
     * Star options reuse CityMod: id becomes starId and cityname is the label shown.
     */
    private ArrayList<CityMod> starOpvList;

    private OptionsPickerView cityPicker;
    private OptionsPickerView starPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_rzinfo2,R.string.txxx);

        setTitlebar2();

        tvArea = (TextView) findViewById(R.id.tv_city);
        tvYznum = (TextView) findViewById(R.id.tv_dbyznum);
        tvStar = (TextView) findViewById(R.id.tv_star);

        cityPicker = Utils.getCityThreelevelPicker(this, new OnCityThreeLevelPickerSelectListener() {
            @Override
            public void onCitySelect(CityMod provinceMod, CityMod cityMod, CityMod areaMod) {
                // ll_city is hidden after the first pick; the three names are joined with no
                // separator, so tvArea shows them run together.
                findViewById(R.id.ll_city).setVisibility(View.GONE);
                province = provinceMod.cityname;
                city = cityMod.cityname;
                area = areaMod.cityname;

                tvArea.setText(province + city + area);
            }
        });

        // Created before the picker and the request so the success callback and the options
        // listener always have a list to read; it stays empty until the star request succeeds.
        starOpvList = new ArrayList<>();
        starPicker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes starOpvList directly because that same list was handed to
                // setPicker.
                CityMod cm = starOpvList.get(options1);
                starId = cm.id;
                tvStar.setText(cm.cityname);
            }
        }).build();

        hotelStarAsyPost.execute(context,false);

        setAppCallBack(new DataCallBack());
    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()){
            case R.id.btn_next:
                nextAction();
                break;
            case R.id.ll_procity://地区选择
                // The null and isShowing checks keep a tap from opening the picker twice.
                if(cityPicker != null && !cityPicker.isShowing()){
                    Utils.hideSoftInput(this);
                    cityPicker.show();
                }
                break;
            case R.id.ll_selyz:
                startVerifyActivity(SsYizhanListActivity.class);
                break;
            case R.id.ll_selstar:
                Utils.hideSoftInput(this);
                // Until the star request has succeeded the list is empty and the tap does nothing.
                if(!starOpvList.isEmpty()){
                    starPicker.show();
                }

                break;
        }
    }

    private void nextAction(){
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

        String bdphoneStr = etBdphone.getText().toString();
        String mdnameStr = etMdname.getText().toString();
        String frnameStr = etFrname.getText().toString();
        String fridnumStr = etFridnum.getText().toString();
        String zznameStr = etZzname.getText().toString();
        String addressStr = etAddress.getText().toString();
        String fwfStr = etFwf.getText().toString();
        String dbghStr = etDbgh.getText().toString();
        String dbnameStr = etDbname.getText().toString();
        String dbpnumStr = etDbpnum.getText().toString();

        // province is checked along with the text fields; zznameStr is not in this list, so it may
        // be blank.
        if(checkEmpty(bdphoneStr,mdnameStr,frnameStr,fridnumStr,addressStr,
                fwfStr,dbghStr,dbnameStr,dbpnumStr,province)){
            UtilToast.show(R.string.to_notnull);
        }else if(!Utils.checkMobile(bdphoneStr) || !Utils.checkMobile(dbpnumStr)){
            UtilToast.show(R.string.to_phoneillegal);
        }else if(!UtilMatches.checkIdentity(fridnumStr)){
            UtilToast.show(R.string.to_idnumillegal);
        }else if(starId == null){
            UtilToast.show(R.string.to_star);
        }else{
            RuzhuMod rzmod = new RuzhuMod();

            rzmod.bdphoneStr = bdphoneStr;
            rzmod.mdnameStr = mdnameStr;
            rzmod.frnameStr = frnameStr;
            rzmod.fridnumStr = fridnumStr;
            rzmod.zznameStr = zznameStr;
            rzmod.province = province;
            rzmod.city = city;
            rzmod.area = area;
            rzmod.star = starId;
            rzmod.addressStr = addressStr;
            rzmod.fwfStr = "6";
            rzmod.dbghStr = dbghStr;
            rzmod.dbnameStr = dbnameStr;
            rzmod.dbpnumStr = dbpnumStr;
            // The station id and title are copied as they are; they remain null if onData has not
            // run.
            rzmod.dbyznumStr = ssyznumStr;
            rzmod.dbyzname = ssyzname;

            Intent intent = new Intent(context,RzPhoto2Activity.class);
            // The whole form goes as one RuzhuMod extra under the key id.
            intent.putExtra("id",rzmod);
            startActivity(intent);
        }
    }

    private HotelStarAsyPost hotelStarAsyPost = new HotelStarAsyPost(new AsyCallBack<ArrayList<CityMod>>() {
        @Override
        public void onSuccess(String toast, int type, ArrayList<CityMod> cityModArrayList) throws Exception {
            // Clearing first means a repeated success replaces the options instead of duplicating
            // them.
            starOpvList.clear();
            starOpvList.addAll(cityModArrayList);
            starPicker.setPicker(starOpvList,null,null);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * onData stores the chosen station's id and title for nextAction and shows the title in
     * tvYznum in the black33 colour.
     */
    public class DataCallBack implements AppCallBack {
        void onData(YzdetailMod yzdetailMod){
            ssyznumStr = yzdetailMod.id;
            ssyzname = yzdetailMod.title;
            tvYznum.setText(yzdetailMod.title);
            tvYznum.setTextColor(ContextCompat.getColor(context,R.color.black33));
        }
    }
}
