/*
 * Merchant wallet screen that shows two balances, a main one and a second one (jmye), both read
 * from a single MyAccountAsyPost response. A grid of six actions is built from matching label and
 * icon arrays. Withdrawal and detail screens each appear twice, and type 1 marks the
 * second-balance variant, which also carries jmye instead of rmbye. The balances are fetched once,
 * in onCreate.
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
import com.lc.ltoursj.adapter.GvMyaccAdapter;
import com.lc.ltoursj.conn.MyAccountAsyPost;
import com.lc.ltoursj.model.Msg;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;

/**
 * 我的钱包
 */
public class MyAccountActivity extends BaseActivity {

    /**
     * Hold the last balances shown. They are null until the first response and are then passed as
     * extras on grid taps.
     */
    private String rmbye, jmye;
    private MyAccountAsyPost myAccountAsyPost = new MyAccountAsyPost(new AsyCallBack<Msg>() {
        @Override
        public void onSuccess(String toast, int type, Msg msg)
                throws Exception {
            TextView tvZjye = (TextView) findViewById(R.id.tv_zjye);
            TextView tvJmye = (TextView) findViewById(R.id.tv_jmye);

            // The response's msg field is the main balance and its title field is the second
            // balance. Either one becomes "0.00" when null.
            rmbye = msg.msg == null ? "0.00" : msg.msg;
            jmye = msg.title == null ? "0.00" : msg.title;

            tvZjye.setText(rmbye);
            tvJmye.setText(jmye);
        }

        // On failure both the text views and the fields are set to "0.00", so later grid taps pass
        // "0.00" instead of null.
        @Override
        public void onFail(String toast, int type) throws Exception {
            TextView tvZjye = (TextView) findViewById(R.id.tv_zjye);
            TextView tvJmye = (TextView) findViewById(R.id.tv_jmye);

            tvZjye.setText("0.00");
            tvJmye.setText("0.00");

            rmbye = "0.00";
            jmye = "0.00";
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initContenViewAndBack(R.layout.activity_myacc, R.string.myacc);

        GridView gv = (GridView) findViewById(R.id.gv_home);
        String[] homearray1 = getResources().getStringArray(R.array.myacc_array);
        TypedArray iconarray1 = getResources().obtainTypedArray(R.array.myaccicon_array);

        ArrayList<Msg> aList = new ArrayList<>();
        // Icons are paired with labels by index. A missing icon entry gives resource id 0.
        for (int i = 0; i < homearray1.length; i++) {
            Msg msg = new Msg();
            msg.title = homearray1[i];
            msg.resid = iconarray1.getResourceId(i, 0);
            aList.add(msg);
        }

        //注意：TypedArray用完后需要recycle,这和Bitmap的recycle不太一样，因此检索源码就知道，TypedArray是利用对象池来完成获取对象，使用完后要放入缓存池中(先叫缓存池吧)
        iconarray1.recycle();

        GvMyaccAdapter gvAdapter = new GvMyaccAdapter(MyAccountActivity.this, aList);
        gv.setAdapter(gvAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions come in pairs: 0 and 1 are withdrawal for the main and second balance,
                // 2 and 3 are details for each. Only the second of each pair adds type 1.
                // Positions 4 and 5 go through startVerifyActivity.
                switch (position) {
                    case 0:
                        Intent intent = new Intent(context, TixianActivity.class);
                        intent.putExtra("rmbye", rmbye);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent2 = new Intent(context, TixianActivity.class);
                        intent2.putExtra("type", 1);
                        intent2.putExtra("jmye", jmye);
                        startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(context, ZjjmMxActivity.class);
                        intent3.putExtra("rmbye", rmbye);
                        startActivity(intent3);
                        break;
                    case 3:
                        Intent intent4 = new Intent(context, ZjjmMxActivity.class);
                        intent4.putExtra("type", 1);
                        intent4.putExtra("jmye", jmye);
                        startActivity(intent4);
                        break;
                    case 4:
                        startVerifyActivity(BankcardActivity.class);
                        break;
                    case 5:
                        startVerifyActivity(IncomeStatisticsActivity.class);
                        break;
                }
            }
        });

        // Runs after the grid is set up, so a fast response fills text views that already exist.
        myAccountAsyPost.merchant_id = getUserId_2();
        myAccountAsyPost.execute(context, false);
    }
}
