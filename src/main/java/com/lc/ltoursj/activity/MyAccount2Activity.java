/*
 * Hotel wallet screen that shows a balance and a grid of four actions built from matching label
 * and icon arrays. The balance and a tip text come from HotelYeAsyPost, which is called in
 * onCreate and again whenever the registered DataCallBack gets onData. The last values fetched are
 * kept in fields and passed to the withdrawal and detail screens.
 */
package com.lc.ltoursj.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.adapter.GvMyacc2Adapter;
import com.lc.ltoursj.conn.HotelYeAsyPost;
import com.lc.ltoursj.model.Msg;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;

/**
 * 我的钱包 - 酒店
 */
public class MyAccount2Activity extends BaseActivity {

    /**
     * Both fields stay null until the first successful fetch, so a grid tap made before then
     * passes null extras.
     */
    private String rmbye, txtip;

    private HotelYeAsyPost hotelYeAsyPost = new HotelYeAsyPost(new AsyCallBack<Msg>() {
        @Override
        public void onSuccess(String toast, int type, Msg ye)
                throws Exception {
            TextView tvZjye = (TextView) findViewById(R.id.tv_money);

            // A null title becomes "0.00" for display and for the extras. The tip text is copied
            // as returned, which may be null.
            rmbye = ye.title == null ? "0.00" : ye.title;
            txtip = ye.msg;

            tvZjye.setText(rmbye);
        }

        // A failed fetch leaves the earlier balance text and field values as they were.
        @Override
        public void onFail(String toast, int type) throws Exception {
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContenViewAndBack(R.layout.activity_myacc2, R.string.myacc);
        setTitlebar2();

        GridView gv = (GridView) findViewById(R.id.gv_home);
        String[] homearray1 = getResources().getStringArray(R.array.myacc_array2);
        TypedArray iconarray1 = getResources().obtainTypedArray(R.array.myaccicon_array2);

        ArrayList<Msg> aList = new ArrayList<>();
        // Icons are matched to labels by index, so both arrays must list entries in the same
        // order. A missing icon entry gives resource id 0.
        for (int i = 0; i < homearray1.length; i++) {
            Msg msg = new Msg();
            msg.title = homearray1[i];
            msg.resid = iconarray1.getResourceId(i, 0);
            aList.add(msg);
        }

        //注意：TypedArray用完后需要recycle,这和Bitmap的recycle不太一样，因此检索源码就知道，TypedArray是利用对象池来完成获取对象，使用完后要放入缓存池中(先叫缓存池吧)
        iconarray1.recycle();

        GvMyacc2Adapter gvAdapter = new GvMyacc2Adapter(MyAccount2Activity.this, aList);
        gv.setAdapter(gvAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the array order: 0 opens withdrawal with the balance and tip, 1
                // opens details with the balance, and 2 and 3 open through startVerifyActivity.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(context, Tixian2Activity.class);
                        intent.putExtra("rmbye", rmbye);
                        intent.putExtra("tip", txtip);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent2 = new Intent(context, ZjMxActivity.class);
                        intent2.putExtra("rmbye", rmbye);
                        startActivity(intent2);
                        break;
                    case 2:
                        startVerifyActivity(IncomeStatistics2Activity.class);
                        break;
                    case 3:
                        startVerifyActivity(BankcardActivity.class);
                        break;
                }
            }
        });

        // The hotel id is set once here. The refetch in DataCallBack reuses it without setting it
        // again.
        hotelYeAsyPost.hotel_id = getUserId_2();
        hotelYeAsyPost.execute(context, false);

        setAppCallBack(new DataCallBack());
    }

    /**
     * When onData is called, the balance is requested again on the same request object, so the
     * text view and the stored fields update through the same onSuccess.
     */
    public class DataCallBack implements AppCallBack {
        @Override
        public void onData() {
            hotelYeAsyPost.execute(context, false);
        }
    }
}
