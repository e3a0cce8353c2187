/*
 * Logs each recording status and forwards it unchanged to the caller's status callback kept on the
 * owner.
 */
package com.lanvoro.voice.lib.task;

import com.lib.commonlib.utils.MLog;
import com.norletix.audio.interfaces.AudioStatusCallback;

class GenderStatusCallback implements AudioStatusCallback {
    final GenderRecognitionTask owner;

    GenderStatusCallback(GenderRecognitionTask owner) {
        this.owner = owner;
    }

    @Override
    public void onStatus(int statusType, String status, String msg) {
        MLog.i("AudioRecordRecognitonTask onStatus :" + statusType + " statusInfo : " + status);
        // The caller may never have set a status callback, so null just skips forwarding.
        if (this.owner.audioStatusCallback != null) {
            this.owner.audioStatusCallback.onStatus(statusType, status, msg);
        }
    }
}
