/*
 * Delivers one float volume size on the main looper. It reads the owner service's
 * volumeSizeCallback at run time, so a callback that is null by then receives nothing.
 */
package com.lanvoro.voice.lib.core;

class VolumeSizeRunnable implements Runnable {
    final VolumeSizeCallbackImpl owner;
    final String path;
    final float volume;

    VolumeSizeRunnable(VolumeSizeCallbackImpl callback, String filePath, float level) {
        this.owner = callback;
        this.path = filePath;
        this.volume = level;
    }

    public void run() {
        if (this.owner.owner.volumeSizeCallback != null) {
            this.owner.owner.volumeSizeCallback.onVolumeLevel(this.path, this.volume);
        }

    }
}
