package com.norletix.audio.music;

/**
 * Each played frame as ShortAudioData with its level.
 */
public interface MusicDataCallback {
    void onData(int status, Object data);
}
