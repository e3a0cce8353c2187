/*
 * Runnable that reports a record failure with code 10014 and the given text, reading the task's
 * callback and record parameters only when it runs.
 */
package com.lanvoro.voice.lib.task;

import com.lanvoro.voice.lib.contants.ErrorCode;

class RecordFailNotifier implements Runnable {
    final RecordTask task;
    final String text;

    RecordFailNotifier(RecordTask task, String text) {
        this.task = task;
        this.text = text;
    }

    @Override
    public void run() {
        RecordTask.reportError(this.task, ErrorCode.RtvRespResultType_VoiceRecordError, this.text, task.recordCallback, task.recordParam);
    }
}
