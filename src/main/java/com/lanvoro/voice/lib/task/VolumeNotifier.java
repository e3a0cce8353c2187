/*
 * Runnable that gives one level and volume to the play task's callback, read when it runs, so a
 * callback cleared by stop receives nothing.
 */
package com.lanvoro.voice.lib.task;

class VolumeNotifier implements Runnable {
    final VoiceFilePlayTask owner;
    final int level;
    final float volume;

    VolumeNotifier(VoiceFilePlayTask owner, int level, float volume) {
        this.owner = owner;
        this.level = level;
        this.volume = volume;
    }

    @Override
    public void run() {
        if (owner.callback != null) {
            owner.callback.onVolume(level, volume);
        }
    }
}
