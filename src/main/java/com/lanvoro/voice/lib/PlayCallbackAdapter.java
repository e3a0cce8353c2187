/*
 * Forwards playback events for local voice files to the web page through VoiceJsInterfaces. Start
 * becomes onPlayStart and finish becomes onPlayStop. An error also becomes onPlayStop, carrying
 * "code : reason" text, so the page can only tell it from a normal finish by that argument. Volume
 * updates are dropped.
 */
package com.lanvoro.voice.lib;

import com.lanvoro.voice.lib.interfaces.PlayCallback;

/**
 * 播放本地语音文件的回调
 */
class PlayCallbackAdapter implements PlayCallback {
    final VoiceJsInterfaces jsInterface;

    PlayCallbackAdapter(VoiceJsInterfaces jsInterface) {
        this.jsInterface = jsInterface;
    }

    /**
     * 播放音频中出错回调
     *
     * @param code   错误码
     * @param reason 原因
     */
    @Override
    public void onError(int code, String reason) {
        jsInterface.notifyPlayError(code, reason);
    }

    /**
     * 播放完成时会回调
     */
    @Override
    public void onFinish() {
        jsInterface.notifyPlayStop();
    }

    /**
     * 播放开始时会回调
     */
    @Override
    public void onStart() {
        jsInterface.notifyPlayStart();
    }

    /**
     * 音量回调，不转发给网页
     *
     * @param volume
     * @param volumeScale
     */
    @Override
    public void onVolume(int volume, float volumeScale) {
    }
}
