/*
 * Receives float volume sizes from the audio engine and posts each one, with its path, to the
 * owner's main handler as a VolumeSizeRunnable. If the handler is null, the value is dropped.
 */
package com.lanvoro.voice.lib.core;

import com.lib.commonlib.utils.MLog;
import com.norletix.audio.interfaces.VolumeSizeCallback;

class VolumeSizeCallbackImpl implements VolumeSizeCallback {
    final VoiceServiceImpl owner;

    VolumeSizeCallbackImpl(VoiceServiceImpl service) {
        this.owner = service;
    }

    public void onVolumeLevel(String path, float level) {
        if (this.owner.mainHandler != null) {
            this.owner.mainHandler.post(new VolumeSizeRunnable(this, path, level));
        } else {
            MLog.i("mainHandler is null");
        }

    }
}
