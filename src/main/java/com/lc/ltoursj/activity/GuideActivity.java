/*
 * Shows three guide pages. When the last one ends, it records that the guide has been seen,
 * launches the login screen and closes.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.lc.ltoursj.BaseApplication;
import com.lc.ltoursj.R;
import com.lc.ltoursj.widget.GuideView;
import com.fenrilio.helper.pager.Guide;

public class GuideActivity extends BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		GuideView guideView = (GuideView) findViewById(R.id.guide_guide_view);
		guideView.addLayoutId(R.layout.item_guide_one,
				R.layout.item_guide_two,R.layout.item_guide_three);
		guideView.setOnEndListener(new Guide.OnEndListener() {
			@Override
			public void onEnd() {
				// Saves the flag before leaving, so the guide is recorded as seen.
				BaseApplication.basePreferences.saveIsGuide(true);
				getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				startVerifyActivity(LoginActivity.class);
				// Finishing removes the guide from the back stack, so pressing back on login does
				// not return here.
				finish();
			}
		});
	}


}
