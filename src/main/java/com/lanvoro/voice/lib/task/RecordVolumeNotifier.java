/*
 * Runnable that hands one level and volume reading to RecordCallback.onVolume, doing nothing when
 * the callback is null.
 */
package com.lanvoro.voice.lib.task;

import com.lanvoro.voice.lib.interfaces.RecordCallback;

class RecordVolumeNotifier implements Runnable {
    final RecordTask task;
    final RecordCallback callback;
    final int level;
    final float volume;

    RecordVolumeNotifier(RecordTask task, RecordCallback callback, int level, float volume) {
        this.task = task;
        this.callback = callback;
        this.level = level;
        this.volume = volume;
    }

    @Override
    public void run() {
        if (this.callback != null) {
            this.callback.onVolume(this.level, this.volume);
        }
    }
}
