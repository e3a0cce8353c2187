/*
 * Posted to the main looper by VoiceManager.startVoiceRecord when the record parameters are null.
 * It reports the param error with a null third argument, and does nothing if no callback was
 * given.
 */
package com.lanvoro.voice.lib.core;

import com.lanvoro.voice.lib.contants.ErrorCode;
import com.lanvoro.voice.lib.interfaces.RecordCallback;

class ErrorRunnable implements Runnable {
    final VoiceManager owner;
    final RecordCallback callback;

    ErrorRunnable(VoiceManager manager, RecordCallback recordCallback) {
        this.owner = manager;
        this.callback = recordCallback;
    }

    public void run() {
        if (this.callback != null) {
            this.callback.onError(ErrorCode.RtvRespResultType_VoiceRecordParamError, "param is null", null);
        }

    }
}
