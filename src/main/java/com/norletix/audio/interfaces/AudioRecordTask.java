/*
 * Abstract base for a recording task that holds the audio settings and the parts a subclass works
 * with: callbacks for data, status and errors, a storage sink, a data source typed by T, and a
 * transform. Each part is injected through a plain setter before the task runs, and none is
 * checked for null here.
 */
package com.norletix.audio.interfaces;

import android.os.Handler;
import android.os.Looper;

import com.lib.commonlib.task.BaseTask;
import com.norletix.audio.model.AudioParam;

/**
 * AudioRecordTask抽象类
 */
public abstract class AudioRecordTask<T> extends BaseTask {
    public AudioParam audioParam;
    /**
     * Volatile so that a stop requested through setRunFlag on another thread is seen by the thread
     * that reads the flag.
     */
    protected volatile boolean runFlag = false;
    public boolean recordErrorFlag = false;

    protected AudioDataCallback audioDataCallback;
    protected AudioStatusCallback audioStatusCallback;
    protected AudioErrorCallback audioErrorCallback;
    protected IAudioStrorage audioStrorage;
    protected AudioDataObtain<T> audioDataObtain;
    protected AudioDataTransform audioDataTransform;
    /**
     * Created with each task and bound to the main looper, so work posted through it runs on the
     * UI thread whatever thread the task itself uses.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());


    public AudioParam getAudioParam() {
        return audioParam;
    }

    public void setAudioDataCallback(AudioDataCallback audioDataCallback) {
        this.audioDataCallback = audioDataCallback;
    }

    public void setAudioDataObtain(AudioDataObtain<T> audioDataObtain) {
        this.audioDataObtain = audioDataObtain;
    }

    public void setAudioDataTransform(AudioDataTransform audioDataTransform) {
        this.audioDataTransform = audioDataTransform;
    }

    public void setAudioErrorCallback(AudioErrorCallback audioErrorCallback) {
        this.audioErrorCallback = audioErrorCallback;
    }

    public void setAudioParam(AudioParam audioParam) {
        this.audioParam = audioParam;
    }

    public void setAudioStatusCallback(AudioStatusCallback audioStatusCallback) {
        this.audioStatusCallback = audioStatusCallback;
    }

    public void setAudioStrorage(IAudioStrorage audioStrorage) {
        this.audioStrorage = audioStrorage;
    }

    /**
     * Writes the flag and nothing else; no thread is started or stopped here.
     */
    public void setRunFlag(boolean runFlag) {
        this.runFlag = runFlag;
    }
}
