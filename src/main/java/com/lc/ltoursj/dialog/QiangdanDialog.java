/*
 * Shows one hotel order with its title, breakfast, amount, a room list and a live countdown, and
 * lets the user accept it or close it. setData must be called before showing. It stores the order,
 * fills the views and starts a Timer that posts message 1 each second. The handler then lowers the
 * order's remaining seconds and updates the label on the handler's thread. Either button dismisses
 * the dialog, which cancels the timer; OK first passes the order to the callback.
 */
package com.lc.ltoursj.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lc.ltoursj.R;
import com.lc.ltoursj.adapter.HotelQrddAdapter;
import com.lc.ltoursj.model.HotelddMod;
import com.lc.ltoursj.util.Utils;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.Timer;
import java.util.TimerTask;

public class QiangdanDialog extends BaseDialog implements View.OnClickListener {
    /**
     * The timer is non-null only while a countdown runs. It is cancelled on dismiss and before
     * each restart.
     */
    private Timer timer;
    private HotelddMod hotelddMod;
    private TextView tvtime;
    /**
     * The handler is bound to the constructing thread's Looper, so ticks from the Timer's
     * background thread become view updates on that thread.
     */
    private Handler myHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case 1:
                    // leftimeL counts seconds. At 1 or below it stops counting down and shows the
                    // ended text.
                    if (hotelddMod.leftimeL > 1) {
                        // The countdown changes the passed HotelddMod itself, so the caller's
                        // object also sees the reduced time.
                        hotelddMod.leftimeL = hotelddMod.leftimeL - 1;
                        // For example, leftimeL 3661 becomes 3660, and 3660000 ms is passed to the
                        // formatter.
                        hotelddMod.leftime = "剩余时间：" + Utils.ms2HourMinSecs(hotelddMod.leftimeL * 1000L);
                    } else {
                        hotelddMod.leftime = "本单已结束";
                    }
                    tvtime.setText(hotelddMod.leftime);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public interface OnItemClick {
        void onOkItemClick(HotelddMod hotelddMod);
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public QiangdanDialog(Context mContext) {
        super(mContext);
        setContentView(R.layout.dialog_qd);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) getWindow().getDecorView());
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        findViewById(R.id.iv_cha).setOnClickListener(this);
        // Cancelling here covers every close path, since both buttons call dismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        });
    }

    public void setData(HotelddMod hotelddMod) {
        this.hotelddMod = hotelddMod;
        TextView tvtitle = (TextView) findViewById(R.id.tv_title);
        TextView tvzc = (TextView) findViewById(R.id.tv_breakfast);
        TextView tvomoney = (TextView) findViewById(R.id.tv_ordermoney);
        tvtime = (TextView) findViewById(R.id.tv_time);
        ListView lvmain = (ListView) findViewById(R.id.lv_main);

        tvtitle.setText(hotelddMod.title);
        tvzc.setText(hotelddMod.breakfast);
        tvomoney.setText(hotelddMod.ordermoney);
        tvtime.setText(hotelddMod.leftime);

        HotelQrddAdapter hotelQrddAdapter = new HotelQrddAdapter(getContext(), hotelddMod.arrayList);
        lvmain.setAdapter(hotelQrddAdapter);

        // Cancelling the earlier timer keeps a second call to setData from running two timers,
        // which would subtract two seconds per tick.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // A delay of 0 fires the first tick at once, so the shown time drops by one second right
        // after setData.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                myHandler.sendEmptyMessage(1);
            }
        }, 0, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                if (onItemClick != null) {
                    onItemClick.onOkItemClick(hotelddMod);
                }
                dismiss();
                break;
            case R.id.iv_cha:
                dismiss();
                break;
        }
    }
}
