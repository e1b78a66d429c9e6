/*
 * Shows the message list by adding one fragment to fragment_container during onCreate. Which
 * fragment is added, and whether the second title bar is applied, depends on the user type.
 */
package com.lc.ltoursj.activity;

import android.os.Bundle;

import com.lc.ltoursj.R;
import com.lc.ltoursj.fragment.MsgFragment;
import com.lc.ltoursj.fragment.TwoFragment;

/**
 * 消息
 */
public class MsglistActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set here first, because the fragment transactions below need
        // fragment_container to exist in it.
        initContenViewAndBack(R.layout.activity_msglist, R.string.tab2);

        // User type 0 gets TwoFragment and keeps the default title bar. Every other type gets
        // setTitlebar2 and MsgFragment.
        if (getUserType() == 0) {
            TwoFragment twoFragment = new TwoFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, twoFragment)
                    .commit();
        } else {
            setTitlebar2();
            MsgFragment msgFragment = new MsgFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container, msgFragment)
                    .commit();
        }
    }
}
