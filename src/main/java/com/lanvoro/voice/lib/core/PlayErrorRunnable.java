/*
 * Carries a play error code and message, and is posted to the main looper by
 * VoiceManager.postPlayError, so errors reach the callback later, never inside the calling method.
 * A null callback drops the error.
 */
package com.lanvoro.voice.lib.core;

import com.lanvoro.voice.lib.interfaces.PlayCallback;

class PlayErrorRunnable implements Runnable {
    final VoiceManager owner;
    final PlayCallback callback;
    final int code;
    final String message;

    PlayErrorRunnable(VoiceManager manager, PlayCallback playCallback, int errorCode, String errorMessage) {
        this.owner = manager;
        this.callback = playCallback;
        this.code = errorCode;
        this.message = errorMessage;
    }

    public void run() {
        if (this.callback != null) {
            this.callback.onError(this.code, this.message);
        }

    }
}
