package com.norletix.audio.utils;

import android.media.AudioManager;

public class AudioManagerUtils {

    /**
     * Routes audio over Bluetooth SCO in the given mode (MODE_IN_COMMUNICATION or MODE_IN_CALL).
     */
    public static void changeToBluetooth(AudioManager audioManager, int mode) {
        audioManager.setMode(mode);
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
    }
}
