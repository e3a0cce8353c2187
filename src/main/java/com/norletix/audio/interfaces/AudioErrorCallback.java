/*
 * Carries an audio failure to a listener as a code and message.
 */
package com.norletix.audio.interfaces;

/**
 * 音频错误回调
 */
public interface AudioErrorCallback {
    void onError(int code, String msg);
}
