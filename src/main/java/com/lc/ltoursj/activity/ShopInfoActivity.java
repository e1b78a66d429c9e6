/*
 * Shows a shop or hotel profile and lets the user edit and resend it, choosing shop or hotel by
 * getUserType(): 0 picks the shop layout and shop requests, and any other value picks the hotel
 * ones. onCreate locks the fields and starts a load request, whose callback fills them in. The
 * right-hand title text toggles edit mode, and switching it off runs saveAction, which sends an
 * update request. province, city and area are shared by the load callbacks, the city picker and
 * saveAction. Both pickers open only while editable is true.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lc.ltoursj.R;
import com.lc.ltoursj.conn.HotelinfoAsyPost;
import com.lc.ltoursj.conn.ShopinfoAsyPost;
import com.lc.ltoursj.conn.UpHotelinfoAsyPost;
import com.lc.ltoursj.conn.UpShopinfoAsyPost;
import com.lc.ltoursj.model.CityMod;
import com.lc.ltoursj.model.ShopInfo;
import com.lc.ltoursj.util.OnCityThreeLevelPickerSelectListener;
import com.lc.ltoursj.util.OnDataPickerSelectListener;
import com.lc.ltoursj.util.Utils;
import com.lc.ltoursj.widget.ViewTitle;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

public class ShopInfoActivity extends BaseActivity {
    private EditText etShopname, etLxfs, etXxadress;
    private TextView tvTime, tvArea;
    private TextView tvRight;
    private OptionsPickerView cityPicker;
    /**
     * Region names are set by the load callbacks or by a city picker selection, and saveAction
     * sends them. The save needs a non-empty province, and an empty area is replaced by city.
     */
    private String province, city, area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same user-type test appears again in the load step and in saveAction, so the layout,
        // the load request and the update request always belong to the same kind of account.
        if (getUserType() == 0) {
            initContenViewAndBack(R.layout.activity_shopinfo, R.string.shopinfo);
            tvRight = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
        } else {
            initContenViewAndBack(R.layout.activity_hotelinfo, R.string.hotelinfo);
            setTitlebar2();
            tvRight = (TextView) viewTitle.activateView(ViewTitle.TitleType.RTEXT);
            tvRight.setTextColor(ContextCompat.getColor(context, R.color.gray66));
        }

        tvRight.setText(R.string.edit);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click unlocks the fields and relabels the button as save. The next
                // click locks them again and saves. If validation fails, the fields stay locked
                // and the user must tap edit again to correct them.
                editable = !editable;
                tvRight.setText(editable ? R.string.save : R.string.edit);
                // tvTime is not in this list and is never disabled. Its clicks are gated only by
                // the editable check in onButtonClick.
                setViewEnable(editable, etShopname, etLxfs, etXxadress, tvArea);
                if (!editable) {
                    saveAction();
                }
            }
        });

        etShopname = (EditText) findViewById(R.id.et_shopname);
        etLxfs = (EditText) findViewById(R.id.et_lxfs);
        etXxadress = (EditText) findViewById(R.id.et_xxadress);
        tvTime = (TextView) findViewById(R.id.tv_kdtime);
        tvArea = (TextView) findViewById(R.id.tv_szarea);

        // The screen starts read-only until the edit button is pressed.
        setViewEnable(false, etShopname, etLxfs, etXxadress, tvArea);

        // The picker is built once and reused. A selection joins the three names with no
        // separator, so "A", "B" and "C" show as "ABC".
        cityPicker = Utils.getCityThreelevelPicker(this, new OnCityThreeLevelPickerSelectListener() {
            @Override
            public void onCitySelect(CityMod one, CityMod two, CityMod three) {
                province = one.cityname;
                city = two.cityname;
                area = three.cityname;
                tvArea.setText(province + city + area);
            }
        });

        // Both load requests identify the account with getUserId_2(). The response arrives in the
        // matching callback field below.
        if (getUserType() == 0) {
            shopinfoAsyPost.merchant_id = getUserId_2();
            shopinfoAsyPost.execute(context);
        } else {
            hotelinfoAsyPost.hotel_id = getUserId_2();
            hotelinfoAsyPost.execute(context);
        }
    }

    /**
     * Starts false and is changed only by the title button's click handler.
     */
    private boolean editable;

    private void saveAction() {
        String shopname = etShopname.getText().toString();
        String lxfs = etLxfs.getText().toString();
        String xxaddress = etXxadress.getText().toString();

        // Only the three text fields and province are checked. City and area may be empty here.
        if (checkEmpty(shopname, lxfs, xxaddress, province)) {
            UtilToast.show(R.string.to_notnull);
            return;
        }

        if (getUserType() == 0) {
            upShopinfoAsyPost.merchant_id = getUserId_2();
            upShopinfoAsyPost.name = shopname;
            upShopinfoAsyPost.contact_mobile = lxfs;
            upShopinfoAsyPost.province = province;
            upShopinfoAsyPost.city = city;
            // An empty or null area falls back to city: with area "" and city "X", "X" is sent as
            // the area.
            upShopinfoAsyPost.area = TextUtils.isEmpty(area) ? city : area;
            upShopinfoAsyPost.address = xxaddress;
            // Only the shop update sends the opening-time text. The hotel branch has no time
            // field.
            upShopinfoAsyPost.create_time = tvTime.getText().toString();
            upShopinfoAsyPost.execute(context);
        } else {
            upHotelinfoAsyPost.hotel_id = getUserId_2();
            upHotelinfoAsyPost.name = shopname;
            upHotelinfoAsyPost.hotel_mobile = lxfs;
            upHotelinfoAsyPost.pro = province;
            upHotelinfoAsyPost.city = city;
            upHotelinfoAsyPost.area = TextUtils.isEmpty(area) ? city : area;
            upHotelinfoAsyPost.address = xxaddress;
            upHotelinfoAsyPost.execute(context);
        }
    }

    /**
     * Applies the same enabled state to every view given. Called with an empty list, it does
     * nothing.
     */
    private void setViewEnable(boolean enable, View... views) {
        for (View mv : views) {
            mv.setEnabled(enable);
        }
    }

    @Override
    public void onButtonClick(View view) {
        // Clicks on the time and region views are ignored outside edit mode.
        if (editable) {
            switch (view.getId()) {
                case R.id.tv_kdtime:
                    Utils.showDataPicker(this, 1, new OnDataPickerSelectListener() {
                        @Override
                        public void onDateSelect(String data) {
                            // The chosen date string is only shown here. It reaches the server at
                            // the next shop save, which reads tvTime's text.
                            tvTime.setText(data);
                        }
                    });
                    break;
                case R.id.tv_szarea:
                    if (cityPicker != null) {
                        // The isShowing check stops a second show call while the picker is open.
                        // The soft keyboard is hidden first so it does not cover the picker.
                        if (!cityPicker.isShowing()) {
                            Utils.hideSoftInput(this);
                            cityPicker.show();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Field initializers run before onCreate, so this request object exists by the time onCreate
     * sets its id. On success, the server's region names replace the local ones, so a save without
     * a new pick resends them. tvArea shows the server's areastr rather than a joined string.
     */
    private ShopinfoAsyPost shopinfoAsyPost = new ShopinfoAsyPost(new AsyCallBack<ShopInfo>() {

        @Override
        public void onSuccess(String toast, int type, ShopInfo shopInfo) throws Exception {
            area = shopInfo.area;
            province = shopInfo.province;
            city = shopInfo.city;
            area = shopInfo.area;

            etShopname.setText(shopInfo.name);
            etLxfs.setText(shopInfo.lxfs);
            etXxadress.setText(shopInfo.address);

            tvTime.setText(shopInfo.time);
            tvArea.setText(shopInfo.areastr);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Same as the shop load, but no opening time is shown, because the hotel layout's time view is
     * not filled.
     */
    private HotelinfoAsyPost hotelinfoAsyPost = new HotelinfoAsyPost(new AsyCallBack<ShopInfo>() {

        @Override
        public void onSuccess(String toast, int type, ShopInfo shopInfo) throws Exception {
            area = shopInfo.area;
            province = shopInfo.province;
            city = shopInfo.city;
            area = shopInfo.area;

            etShopname.setText(shopInfo.name);
            etLxfs.setText(shopInfo.lxfs);
            etXxadress.setText(shopInfo.address);

            tvArea.setText(shopInfo.areastr);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Both update callbacks only show the server's message. Fields are not reloaded, so they keep
     * what the user entered.
     */
    private UpShopinfoAsyPost upShopinfoAsyPost = new UpShopinfoAsyPost(new AsyCallBack<String>() {

        @Override
        public void onSuccess(String toast, int type, String data) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    private UpHotelinfoAsyPost upHotelinfoAsyPost = new UpHotelinfoAsyPost(new AsyCallBack<String>() {

        @Override
        public void onSuccess(String toast, int type, String data) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });
}
