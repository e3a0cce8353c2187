/*
 * Callback reporting a clip's playback start, finish, volume with gain, and errors.
 */
package com.lanvoro.voice.lib.interfaces;

/**
 * 说明：播放一段音频的回调
 *
 */

public interface PlayCallback {

    void onStart();

    void onFinish();

    void onVolume(int volume, float gain);

    void onError(int errorCode, String errorMsg);
}
