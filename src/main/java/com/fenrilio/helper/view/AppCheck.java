/*
 * Keeps one boolean and draws it as a rounded track with a circular knob. performClick flips the
 * state through setCheck, which asks for a redraw, then tells the listener the new value before
 * the platform's own click handling runs. onMeasure asks for 52x30 dp unless the parent imposes a
 * size.
 */
package com.fenrilio.helper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn in code: a green track with the knob on the right when on, a grey one
 * with the knob on the left when off. A tap flips it and tells the listener; setCheck does not.
 */
public class AppCheck extends View {
    private static final int COLOR_ON = Color.rgb(0x4C, 0xAF, 0x50);
    private static final int COLOR_OFF = Color.rgb(0xBD, 0xBD, 0xBD);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean check;
    private OnCheckChangeListener onCheckChangeListener;

    public AppCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, taps would not reach performClick.
        setClickable(true);
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    public void setCheck(boolean check) {
        this.check = check;
        invalidate();
    }

    @Override
    public boolean performClick() {
        setCheck(!check);
        if (onCheckChangeListener != null) {
            // check already holds the flipped value, so the listener sees the state after the tap.
            onCheckChangeListener.onCheckChange(this, check);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // At density 2.0 this asks for 104x60 px; resolveSize gives way to an exact or tighter
        // limit from the parent.
        setMeasuredDimension(resolveSize(Math.round(52 * density), widthMeasureSpec),
                resolveSize(Math.round(30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Half the height makes round ends; the knob's centre sits one radius in from the chosen
        // edge and its radius is 80% of that, leaving a thin track margin around it.
        float radius = height / 2;
        track.set(0, 0, getWidth(), height);
        paint.setColor(check ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(check ? getWidth() - radius : radius, radius, radius * 0.8f, paint);
    }

    public interface OnCheckChangeListener {
        void onCheckChange(View view, boolean check);
    }
}
