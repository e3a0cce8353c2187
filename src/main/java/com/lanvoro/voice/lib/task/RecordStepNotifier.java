package com.lanvoro.voice.lib.task;

import com.lanvoro.voice.lib.interfaces.RecordCallback;
import com.lanvoro.voice.lib.model.RecordParam;
import com.lanvoro.voice.lib.model.VoiceFileInfo;

/**
 * Calls onFinish with the file info when one is given, otherwise onStart with the param. Nothing
 * happens if the callback is null.
 */
class RecordStepNotifier implements Runnable {
    final RecordCallback callback;
    final RecordParam param;
    final VoiceFileInfo info;

    RecordStepNotifier(RecordCallback callback, RecordParam param, VoiceFileInfo info) {
        this.callback = callback;
        this.param = param;
        this.info = info;
    }

    @Override
    public void run() {
        if (this.callback == null) {
            return;
        }
        if (this.info != null) {
            this.callback.onFinish(this.info);
        } else {
            this.callback.onStart(this.param);
        }
    }
}
