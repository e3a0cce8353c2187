package com.norletix.audio.music;

/**
 * Status 0 started, 1 finished, 3 error with its reason in info.
 */
public interface PlayStatusListener {
    void onStatus(int status, String info);
}
