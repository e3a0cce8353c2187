package com.lanvoro.voice.lib.core;

// Clears the mic list and reschedules itself every five seconds
class ClearTask implements Runnable {
    final MicQueue owner;

    ClearTask(MicQueue queue) {
        this.owner = queue;
    }

    /**
     * Reposts owner.clearTask, so MicQueue.stop can cancel it through that field.
     */
    public void run() {
        this.owner.clearMics();
        this.owner.handler.postDelayed(this.owner.clearTask, 5000L);
    }
}
