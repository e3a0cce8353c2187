/*
 * Runnable that delivers one fixed error code, message and record parameters to a RecordCallback
 * when run.
 */
package com.lanvoro.voice.lib.task;

import com.lanvoro.voice.lib.interfaces.RecordCallback;
import com.lanvoro.voice.lib.model.RecordParam;

class RecordErrorNotifier implements Runnable {
    final RecordTask task;
    final RecordCallback callback;
    final int errorCode;
    final String message;
    final RecordParam param;

    RecordErrorNotifier(RecordTask task, RecordCallback callback, int code, String message, RecordParam param) {
        this.task = task;
        this.callback = callback;
        this.errorCode = code;
        this.message = message;
        this.param = param;
    }

    @Override
    public void run() {
        // With no callback set, the error is dropped without any effect.
        if (this.callback != null) {
            this.callback.onError(this.errorCode, this.message, this.param);
        }
    }
}
