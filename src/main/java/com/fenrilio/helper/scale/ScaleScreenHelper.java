package com.fenrilio.helper.scale;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Scales design units to screen pixels. Layouts and calls give sizes in pixels of a design that is
 * DESIGN_WIDTH pixels wide; they are multiplied by screen width / DESIGN_WIDTH.
 */
public class ScaleScreenHelper {
    private static final int DESIGN_WIDTH = 750;

    private final float scale;

    ScaleScreenHelper(int screenWidth) {
        scale = (float) screenWidth / DESIGN_WIDTH;
    }

    public int getWidthHeight(int designPx) {
        int px = Math.round(designPx * scale);
        return px == 0 && designPx > 0 ? 1 : px;
    }

    /**
     * Sets the scaled width and height; 0 leaves that dimension as it is.
     */
    public void loadViewWidthHeight(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (width != 0) {
            params.width = getWidthHeight(width);
        }
        if (height != 0) {
            params.height = getWidthHeight(height);
        }
        view.setLayoutParams(params);
    }

    /**
     * Scales sizes, margins, padding and text sizes of a freshly inflated tree. Call it once per
     * tree: a second call scales again.
     */
    public void loadViewGroup(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = getWidthHeight(params.width);
            }
            if (params.height > 0) {
                params.height = getWidthHeight(params.height);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(getWidthHeight(margins.leftMargin), getWidthHeight(margins.topMargin),
                        getWidthHeight(margins.rightMargin), getWidthHeight(margins.bottomMargin));
            }
            view.setLayoutParams(params);
        }
        view.setPadding(getWidthHeight(view.getPaddingLeft()), getWidthHeight(view.getPaddingTop()),
                getWidthHeight(view.getPaddingRight()), getWidthHeight(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                loadViewGroup(group.getChildAt(i));
            }
        }
    }
}
