package com.lc.ltoursj.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.lc.ltoursj.R;

/**
 * Plays the order sound (res/raw/order) once for each start and then stops itself. MyReceiver
 * starts it for a hotel order push when voice alerts are on.
 */
public class SoundService extends Service {

    private MediaPlayer mediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new order cuts off the sound of the previous one rather than playing over it.
        releasePlayer();
        mediaPlayer = MediaPlayer.create(this, R.raw.order);
        if (mediaPlayer == null) {
            // The clip could not be opened: there is nothing to wait for.
            stopSelf();
        } else {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    releasePlayer();
                    stopSelf();
                }
            });
            mediaPlayer.start();
        }
        // Not restarted by the system: a sound for an old order is not replayed later.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
