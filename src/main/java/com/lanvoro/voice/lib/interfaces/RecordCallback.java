/*
 * Callback for one recording: start receives the RecordParam used, finish the resulting
 * VoiceFileInfo, and errors carry code, message and that RecordParam.
 */
package com.lanvoro.voice.lib.interfaces;

import com.lanvoro.voice.lib.model.RecordParam;
import com.lanvoro.voice.lib.model.VoiceFileInfo;

/**
 * 说明：录音回调
 *
 */

public interface RecordCallback {

    void onStart(RecordParam recordParam);

    void onFinish(VoiceFileInfo voiceFileInfo);

    void onVolume(int volume, float gain);

    void onError(int errorCode, String errorMsg, RecordParam recordParam);
}
