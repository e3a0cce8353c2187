/*
 * Runs the owner's initialize step, then dispatches status 3 with "init finish"; the status
 * follows only if initialize returns without throwing.
 */
package com.lanvoro.voice.lib.core;

import com.lib.commonlib.dispatch.MessageDispatch;
import com.lib.commonlib.utils.MLog;

class InitRunnable implements Runnable {
    final VoiceServiceImpl owner;

    InitRunnable(VoiceServiceImpl service) {
        this.owner = service;
    }

    public void run() {
        MLog.i("initAction");
        this.owner.initialize();
        MessageDispatch.getInstance().dispatchStatus(3, "init finish");
    }
}
