/*
 * Counts down on a shared singleton, disabling the given TextView and showing the remaining
 * seconds in it, then restoring its text and enabling it at the end. Call init before startTimer,
 * since the callbacks write to the stored view; cancelTimer drops both references, so init is
 * needed again before restarting.
 */
package com.lc.ltoursj.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.lc.ltoursj.R;

public class CountDownTimerService {
    /**
     * volatile lets the double-checked lock in getInstance hand out a fully built instance.
     */
    private static volatile CountDownTimerService instance = null;

    private Context context;

    private TextView tvGetVcode;

    private CountDownTimer countTime = new CountDownTimer(GLobalConstant.COUNTDOWN, 1000) {
        public void onTick(long millisUntilFinished) {
            // Example: with 45300 ms left, integer division gives 45, so the view shows 45
            // followed by the R.string.regetvs text.
            tvGetVcode.setText((millisUntilFinished / 1000) + context.getString(R.string.regetvs));
        }

        public void onFinish() {
            tvGetVcode.setText(R.string.regetvcode);
            tvGetVcode.setEnabled(true);
        }
    };

    private CountDownTimerService() {

    }

    public static CountDownTimerService getInstance() {
        if (instance == null) {
            synchronized (CountDownTimerService.class) {
                if (instance == null) {
                    instance = new CountDownTimerService();
                }
            }
        }
        return instance;
    }

    public CountDownTimerService init(Context context, TextView tvGetVcode) {
        this.context = context;
        this.tvGetVcode = tvGetVcode;

        return instance;
    }

    public void startTimer() {
        tvGetVcode.setEnabled(false);
        countTime.start();
    }


    /**
     * Called when the screen is destroyed: the singleton then lets go of its context and view.
     */
    public void cancelTimer() {
        countTime.cancel();
        context = null;
        tvGetVcode = null;
    }

}
