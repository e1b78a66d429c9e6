/*
 * Result screen whose one button asks the application to finish TixianActivity and Tixian2Activity
 * and then closes itself. Intent extra "type" 1 swaps the title, and user type 1 swaps the top
 * image.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;

public class TixianResultActivity extends BaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initContenView(R.layout.activity_txresult, R.string.zjtx);
        int type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            setTitleName(R.string.myacc2);
        }
        initHotelUI(R.id.btn_ok);
        if (getUserType() == 1) {
            ImageView iv_top = (ImageView) findViewById(R.id.iv_top);
            iv_top.setImageResource(R.mipmap.tb2);
        }
    }

    @Override
    public void onButtonClick(View view)
    {
        // The two earlier screens are closed first, then this activity itself.
        BaseApplication.INSTANCE.finishActivity(TixianActivity.class, Tixian2Activity.class);
        finish();
    }
}
