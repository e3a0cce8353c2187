/*
 * Relays audio-layer status commands to the engine: command 0 applies its audio mode, command 1
 * restores it, and other commands are ignored.
 */
package com.lanvoro.voice.lib.audio;

import com.norletix.audio.interfaces.AudioStatusCallback;

class AudioStatusHandler implements AudioStatusCallback {

    final AudioEngine engine;

    AudioStatusHandler(AudioEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onStatus(int command, String status, String result) {
        // The action depends only on the command number.
        switch (command) {
            case 0:
                engine.applyAudioMode();
                break;
            case 1:
                engine.restoreAudioMode();
                break;

            default:
                break;
        }
    }
}
