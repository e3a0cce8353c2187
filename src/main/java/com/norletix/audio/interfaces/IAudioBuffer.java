package com.norletix.audio.interfaces;

import com.norletix.audio.model.AudioParam;
import com.norletix.audio.model.ByteAudioData;

import java.util.List;

/**
 * 音频缓冲: one queue of encoded packets per context.
 */
public interface IAudioBuffer {
    void setParam(AudioParam audioParam);

    void init();

    void release();

    void addBuffer(String contextId);

    void removeBuffer(String contextId);

    void addData(ByteAudioData data);

    /**
     * The packets ready now, at most one per context; never null.
     */
    List<ByteAudioData> getData();

    /**
     * Takes back a packet from getData once it has been used.
     */
    void cache(ByteAudioData data);
}
