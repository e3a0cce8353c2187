/*
 * Receives integer volume levels from the audio engine and posts each one, with its path, to the
 * owner's main handler as a VolumeRunnable. If the handler is null, the level is dropped.
 */
package com.lanvoro.voice.lib.core;

import com.lib.commonlib.utils.MLog;
import com.norletix.audio.interfaces.VolumeCallback;

class VolumeCallbackImpl implements VolumeCallback {
    final VoiceServiceImpl owner;

    VolumeCallbackImpl(VoiceServiceImpl service) {
        this.owner = service;
    }

    public void onVolumeLevel(String path, int level) {
        if (this.owner.mainHandler != null) {
            this.owner.mainHandler.post(new VolumeRunnable(this, path, level));
        } else {
            MLog.i("mainHandler is null");
        }

    }
}
