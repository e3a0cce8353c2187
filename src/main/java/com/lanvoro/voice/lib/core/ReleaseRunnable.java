/*
 * Tears the voice service down. It stops the mic queue and its clear timer, disconnects,
 * unregisters the network receiver, releases the audio engine and detaches its volume callbacks.
 * It then stops audio and the message service, drops pending requests from the mapper, releases
 * the shared codec, stops any heartbeat and resets the login state.
 */
package com.lanvoro.voice.lib.core;

import com.lib.commonlib.utils.MLog;
import com.norletix.audio.codec.CodecManager;

class ReleaseRunnable implements Runnable {
    final VoiceServiceImpl owner;

    ReleaseRunnable(VoiceServiceImpl service) {
        this.owner = service;
    }

    public void run() {
        MLog.i("---------------------voice service release  start--------------------");
        this.owner.micQueue.stop();
        this.owner.disconnect();
        this.owner.netReceiver.unRegister();
        this.owner.started = false;
        this.owner.audioEngine.release();
        this.owner.audioEngine.setVolumeCallback(null);
        this.owner.audioEngine.setVolumeSizeCallback(null);
        this.owner.stopAudio();
        this.owner.messageService.stop();
        // From here on, replies to requests sent earlier find no pending entry and dispatch
        // nothing.
        this.owner.messageMapper.clear();
        CodecManager.getInstance().release();
        if (this.owner.heartbeat != null) {
            this.owner.heartbeat.stop();
        }

        this.owner.loginMessage = null;
        this.owner.loggedIn = false;
        this.owner.started = false;
        MLog.i("--------------------voice service release  finish----------------------");
    }
}
