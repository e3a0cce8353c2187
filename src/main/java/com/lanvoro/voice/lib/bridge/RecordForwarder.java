/*
 * Relays recorder events to the host LegacyJsInterfaces. Start and error drop the RecordParam and
 * pass only what the host handlers take, finish passes the recording's VoiceFileInfo, and volume
 * updates are discarded.
 */
package com.lanvoro.voice.lib.bridge;

import com.lanvoro.voice.lib.interfaces.RecordCallback;
import com.lanvoro.voice.lib.model.RecordParam;
import com.lanvoro.voice.lib.model.VoiceFileInfo;

class RecordForwarder implements RecordCallback {

    final LegacyJsInterfaces target;

    @Override
    public void onError(int code, String errorMessage, RecordParam rp) {
        target.onRecordError(code, errorMessage);
    }

    @Override
    public void onFinish(VoiceFileInfo fileInfo) {
        target.onRecordFinish(fileInfo);
    }

    @Override
    public void onStart(RecordParam rp) {
        target.onRecordStart();
    }

    @Override
    public void onVolume(int volume, float level) {
    }

    RecordForwarder(LegacyJsInterfaces host) {
        target = host;
    }
}
