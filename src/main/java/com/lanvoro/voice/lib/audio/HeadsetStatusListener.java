/*
 * Reacts to status codes from AudioStatusReceiver by changing the engine's routing or gain: status
 * 3 posts a BluetoothModeSwitcher one second later on engine.handler, status 2 clears that
 * handler's pending posts and reapplies the audio mode, status 4 sets gain from the voice-call
 * volume, and others reapply the mode.
 */
package com.lanvoro.voice.lib.audio;

import android.content.Context;
import android.media.AudioManager;

import com.lib.commonlib.CommonLib;
import com.lib.commonlib.broadcast.AudioStatusReceiver;
import com.lib.commonlib.utils.MLog;

class HeadsetStatusListener implements AudioStatusReceiver.StatusCallback {

    final AudioEngine engine;

    HeadsetStatusListener(AudioEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onStatus(int status) {
        MLog.i("wired head set status : " + status);
        AudioManager audioManager = (AudioManager) CommonLib.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        if (status == 3) {
            if(engine.handler != null) {
                engine.handler.postDelayed(new BluetoothModeSwitcher(this), 1000);
            }
        } else if (status == 2) {
            if(engine.handler != null) {
                // Passing null removes every pending post, including a queued Bluetooth switch.
                engine.handler.removeCallbacksAndMessages(null);
            }
            engine.applyAudioMode();
        } else if (status == 4) {
            if(engine.audioParam.streamType == AudioManager.STREAM_VOICE_CALL) {
                int currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                MLog.i("currVolume : " + currVolume);
                // Example: call volume 0 or 1 sets gain 0, which mixed output then mutes in
                // software; 2 or more sets gain 1.
                if(currVolume <= 1) {
                    engine.gain = 0.0f; // 需要软件静音
                } else {
                    engine.gain = 1.0f;
                }
            }
        } else {
            engine.applyAudioMode();
        }
    }
}
