package com.norletix.audio.interfaces;

/**
 * 音频状态回调. Command 0 is started and 1 is stopped.
 */
public interface AudioStatusCallback {
    void onStatus(int command, String status, String result);
}
