package com.norletix.audio.base;

import com.norletix.audio.interfaces.AudioDataCallback;
import com.norletix.audio.interfaces.AudioStatusCallback;
import com.norletix.audio.model.AudioParam;
import com.norletix.audio.utils.AudioDataUtils;

/**
 * A recorder or player loop on its own thread, with the callbacks both share.
 */
abstract class AudioLoop implements Runnable {
    AudioParam audioParam;
    AudioStatusCallback audioStatusCallback;
    AudioDataCallback audioDataCallback;
    private volatile boolean running = false;
    private Thread thread;

    public void setParam(AudioParam audioParam) {
        this.audioParam = audioParam;
    }

    public void setAudioStatusCallback(AudioStatusCallback audioStatusCallback) {
        this.audioStatusCallback = audioStatusCallback;
    }

    public void setAudioDataCallback(AudioDataCallback audioDataCallback) {
        this.audioDataCallback = audioDataCallback;
    }

    /**
     * Does not block; a loop already running is left as it is.
     */
    public synchronized void start() {
        if (thread == null || !thread.isAlive()) {
            running = true;
            thread = new Thread(this, getClass().getSimpleName());
            thread.start();
        }
    }

    /**
     * Ends the loop and waits for its thread, so the stop status has been sent on return.
     */
    public void stop() {
        Thread loop;
        synchronized (this) {
            running = false;
            loop = thread;
            thread = null;
        }
        if (loop != null && loop != Thread.currentThread()) {
            try {
                loop.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    protected boolean isRunning() {
        return running;
    }

    /**
     * Frame length in milliseconds, e.g. 160 samples at 8000 Hz give 20 ms.
     */
    long frameMillis() {
        return audioParam.framesPerBuffer * 1000L / audioParam.sampleSizeInHz;
    }

    void notifyStatus(int command, String status) {
        if (audioStatusCallback != null) {
            audioStatusCallback.onStatus(command, status, null);
        }
    }

    void notifyData(short[] pcm) {
        if (audioDataCallback != null) {
            audioDataCallback.onData(2, pcm, AudioDataUtils.computeLevel(pcm));
        }
    }
}
