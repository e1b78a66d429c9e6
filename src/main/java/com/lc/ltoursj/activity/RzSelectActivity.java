/*
 * Offers two tabs that each open RuzhuxyActivity with a "type" extra, 1 for the first tab and 0
 * for the second; clicks on other views do nothing.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.view.View;

import com.lc.ltoursj.R;

public class RzSelectActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContenViewAndBack(R.layout.activity_rzsel,R.string.rzsel);
        setTitlebar2();
    }

    @Override
    public void onButtonClick(View view) {
        switch (view.getId()){
            case R.id.iv_tab1:
                startActivityPutExtra(RuzhuxyActivity.class,"type", 1);
                break;
            case R.id.iv_tab2:
                startActivityPutExtra(RuzhuxyActivity.class,"type", 0);
                break;
        }
    }
}
