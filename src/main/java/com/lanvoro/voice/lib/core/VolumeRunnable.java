/*
 * Delivers one integer volume level on the main looper. It reads the owner service's
 * volumeCallback at run time, so a callback that is null by then receives nothing.
 */
package com.lanvoro.voice.lib.core;

class VolumeRunnable implements Runnable {
    final VolumeCallbackImpl owner;
    final String path;
    final int volume;

    VolumeRunnable(VolumeCallbackImpl callback, String filePath, int level) {
        this.owner = callback;
        this.path = filePath;
        this.volume = level;
    }

    public void run() {
        if (this.owner.owner.volumeCallback != null) {
            this.owner.owner.volumeCallback.onVolumeLevel(this.path, this.volume);
        }

    }
}
