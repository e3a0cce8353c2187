/*
 * Runnable that routes audio to Bluetooth, picking the mode from the engine's stream type;
 * HeadsetStatusListener posts it one second after status 3.
 */
package com.lanvoro.voice.lib.audio;

import android.content.Context;
import android.media.AudioManager;

import com.lib.commonlib.CommonLib;
import com.lib.commonlib.utils.MLog;
import com.norletix.audio.utils.AudioManagerUtils;

class BluetoothModeSwitcher implements Runnable {
    /**
     * Held only to reach listener.engine.audioParam when run executes.
     */
    final HeadsetStatusListener listener;

    BluetoothModeSwitcher(HeadsetStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Routes audio to Bluetooth: the music stream passes MODE_IN_COMMUNICATION to
     * changeToBluetooth, others pass MODE_IN_CALL; the mode is logged before and after.
     */
    @Override
    public void run() {
        // The AudioManager is looked up from the CommonLib context on each run.
        AudioManager audioManager = (AudioManager) CommonLib.getInstance().getContext().getSystemService(Context.AUDIO_SERVICE);
        MLog.i("voice manager, status 3 bluetooth is connected ,cur audio mode : " + audioManager.getMode());
        // The stream type is read at run time, not when the switch was posted, so a change during
        // the delay is honoured.
        if(listener.engine.audioParam.streamType == AudioManager.STREAM_MUSIC) {
            AudioManagerUtils.changeToBluetooth(audioManager, AudioManager.MODE_IN_COMMUNICATION);
        } else {
            AudioManagerUtils.changeToBluetooth(audioManager, AudioManager.MODE_IN_CALL);
        }
        MLog.i("voice manager, status 3 bluetooth is connected , 2 cur audio mode  : " + audioManager.getMode());
    }
}
