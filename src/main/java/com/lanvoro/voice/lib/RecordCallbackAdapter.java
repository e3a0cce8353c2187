package com.lanvoro.voice.lib;

import com.lanvoro.voice.lib.interfaces.RecordCallback;
import com.lanvoro.voice.lib.model.RecordParam;
import com.lanvoro.voice.lib.model.VoiceFileInfo;

/**
 * 开始录音的状态回调
 */
class RecordCallbackAdapter implements RecordCallback {
    /**
     * Passes recorder events to the page through jsInterface. The RecordParam given to onError and
     * onStart is not passed on.
     */
    final VoiceJsInterfaces jsInterface;

    RecordCallbackAdapter(VoiceJsInterfaces jsInterface) {
        this.jsInterface = jsInterface;
    }

    /**
     * 录制音频文件出错
     *
     * @param code        错误码
     * @param reason      原因
     * @param recordParam 本次录音参数
     */
    @Override
    public void onError(int code, String reason, RecordParam recordParam) {
        // Reaches the page as onRecordError with an Info JSON of code and reason.
        jsInterface.notifyRecordError(code, reason);
    }

    /**
     * 录制完成时回调
     *
     * @param info {@link VoiceFileInfo}
     */
    @Override
    public void onFinish(VoiceFileInfo info) {
        jsInterface.notifyRecordFinish(info);
    }

    /**
     * 录制开始时回调
     *
     * @param recordParam 本次录音的参数
     */
    @Override
    public void onStart(RecordParam recordParam) {
        jsInterface.notifyRecordStart();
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
