/*
 * Contract for capture that reports status, captured data and errors through callbacks, and is
 * controlled by start and stop.
 */
package com.norletix.audio.interfaces;

import com.norletix.audio.model.AudioParam;

/**
 * 录音
 */
public interface IAudioRecord {
    void setParam(AudioParam audioParam);

    void setAudioStatusCallback(AudioStatusCallback audioStatusCallback);

    void setAudioDataCallback(AudioDataCallback audioDataCallback);

    void setAudioErrorCallback(AudioErrorCallback audioErrorCallback);

    void start();

    void stop();
}
