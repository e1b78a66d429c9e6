package com.lc.ltoursj.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrilio.helper.pager.Guide;

/**
 * The guide pager of activity_guide. Pages come from addLayoutId, and the end listener fires once
 * the user goes past the last page; both are the framework Guide's own behaviour.
 */
public class GuideView extends Guide {
    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
