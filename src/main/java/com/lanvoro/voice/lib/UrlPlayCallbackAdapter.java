package com.lanvoro.voice.lib;

import com.lanvoro.voice.lib.interfaces.PlayCallback;

/**
 * Same mapping to the page as PlayCallbackAdapter, used for playback started from a URL.
 */
class UrlPlayCallbackAdapter implements PlayCallback {
    final VoiceJsInterfaces jsInterface;

    UrlPlayCallbackAdapter(VoiceJsInterfaces jsInterface) {
        this.jsInterface = jsInterface;
    }

    /**
     * 根据url play 的报错回调
     *
     * @param code
     * @param reason
     */
    @Override
    public void onError(int code, String reason) {
        jsInterface.notifyPlayError(code, reason);
    }

    /**
     * 根据url play 完成的回调
     */
    @Override
    public void onFinish() {
        // Completion and errors both end in onPlayStop. Only errors carry an argument.
        jsInterface.notifyPlayStop();
    }

    /**
     * 根据url play 开始的回调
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
