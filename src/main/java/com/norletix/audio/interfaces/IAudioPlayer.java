/*
 * Contract for playback fed by a pull source of short[] PCM frames, with status and data callbacks
 * and start and stop controls.
 */
package com.norletix.audio.interfaces;

import com.norletix.audio.model.AudioParam;

/**
 * 放音
 */
public interface IAudioPlayer {
    void setParam(AudioParam audioParam);

    void setAudioDataObtain(AudioDataObtain<short[]> audioDataObtain);

    void setAudioStatusCallback(AudioStatusCallback audioStatusCallback);

    void setAudioDataCallback(AudioDataCallback audioDataCallback);

    void start();

    void stop();
}
