/*
 * Repeats a Runnable on CommonLib's back looper. start replaces any running chain and posts at
 * once; each run calls the beat and then reposts itself period milliseconds after the beat ends,
 * while a handler is still set. The handler field, guarded by the object lock, is the on/off
 * switch.
 */
package com.lanvoro.voice.lib.core;

import android.os.Handler;

import com.lib.commonlib.CommonLib;

/**
 * Runs a beat on the back looper at once and then every period until stop.
 */
public class Heartbeat implements Runnable {
    private final Runnable beat;
    private final long period;
    private Handler handler;

    public Heartbeat(Runnable beat, long periodMillis) {
        this.beat = beat;
        this.period = periodMillis;
    }

    public synchronized void start() {
        // Stopping first means a second start does not leave two chains running.
        stop();
        handler = new Handler(CommonLib.getInstance().getBackLooper());
        handler.post(this);
    }

    public synchronized void stop() {
        if (handler != null) {
            handler.removeCallbacks(this);
            handler = null;
        }
    }

    public void run() {
        beat.run();
        // The beat runs outside the lock, and the handler is checked afterwards, so a stop during
        // a beat ends the chain.
        synchronized (this) {
            if (handler != null) {
                handler.postDelayed(this, period);
            }
        }
    }
}
