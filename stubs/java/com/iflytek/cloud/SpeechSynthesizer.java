/*
 * Stand-in for the iFlytek MSC speech SDK's SpeechSynthesizer (speech service; the real SDK is not
 * served by any registry). Written from the app's calls in receiver.MyReceiver: createSynthesizer,
 * setParameter, startSpeaking, stopSpeaking, destroy. No sound is made: the synthesizer records
 * each text it is asked to say and reports through the app's listeners, always later on the main
 * looper, as a real synthesizer does once its engine is up or its speech is done.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpeechSynthesizer {
    /** Every text handed to startSpeaking, oldest first, across all synthesizers. */
    public static final List<String> spokenTexts = Collections.synchronizedList(new ArrayList<String>());

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean destroyed;

    private SpeechSynthesizer() {
    }

    /** The listener hears onInit(0) after this returns, so the caller can keep the synthesizer first. */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.later(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /** The voice settings change nothing here, as no sound is made. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    /** Returns 0 when the text is taken; the listener then hears the speech begin and complete. */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        if (destroyed) {
            return 1;
        }
        if (TextUtils.isEmpty(text)) {
            later(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(new SpeechError(2, "no text to speak"));
                }
            });
            return 0;
        }
        spokenTexts.add(text);
        later(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
            }
        });
        later(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakProgress(100, 0, text.length());
                listener.onCompleted(null);
            }
        });
        return 0;
    }

    /** Drops what is still to be reported for the current speech. */
    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(this);
    }

    public boolean destroy() {
        stopSpeaking();
        destroyed = true;
        return true;
    }

    /** Posted with this synthesizer as the token, so that stopSpeaking can take it back. */
    private void later(Runnable runnable) {
        handler.postAtTime(runnable, this, SystemClock.uptimeMillis());
    }
}
