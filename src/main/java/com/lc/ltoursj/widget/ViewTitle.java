package com.lc.ltoursj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.ltoursj.R;

/**
 * The title bar at R.id.titlebar: a centred title, a back icon on the left and a text button on
 * the right. Out of the box it has the merchant look, a red bar with white title and white back
 * icon; the hotel screens turn it white through setTitlebarBackground and setTitleNameColor.
 */
public class ViewTitle extends RelativeLayout {

    /**
     * The optional side slots. Both are hidden until activated.
     */
    public enum TitleType {
        BACK, RTEXT
    }

    private ImageView ivBack;
    private TextView tvName;
    private TextView tvRight;

    public ViewTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
        ivBack = (ImageView) findViewById(R.id.iv_title_back);
        tvName = (TextView) findViewById(R.id.tv_title_name);
        tvRight = (TextView) findViewById(R.id.tv_title_right);
        // A background given in the layout wins over the merchant red.
        if (getBackground() == null) {
            setBackgroundResource(R.color.red9a);
        }
    }

    /**
     * Shows the slot and returns its view: an ImageView for BACK, a TextView for RTEXT. Every
     * call for the same slot returns the same view, so a caller may style it again later.
     */
    public View activateView(TitleType type) {
        View view = type == TitleType.BACK ? ivBack : tvRight;
        view.setVisibility(VISIBLE);
        return view;
    }

    public void setTitleName(int resId) {
        tvName.setText(resId);
    }

    public void setTitleName(String name) {
        tvName.setText(name);
    }

    public void setTitlebarBackground(int drawableRes) {
        setBackgroundResource(drawableRes);
    }

    /**
     * Takes a colour value, not a resource id.
     */
    public void setTitleNameColor(int color) {
        tvName.setTextColor(color);
    }
}
