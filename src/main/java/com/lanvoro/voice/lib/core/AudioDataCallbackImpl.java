package com.lanvoro.voice.lib.core;

import com.norletix.audio.interfaces.AudioDataCallback;
import com.norletix.audio.model.ByteAudioData;

class AudioDataCallbackImpl implements AudioDataCallback {
    final VoiceServiceImpl owner;

    AudioDataCallbackImpl(VoiceServiceImpl service) {
        this.owner = service;
    }

    /**
     * Only type 4, an encoded packet, is pushed; other types are dropped.
     */
    public void onData(int type, Object data, int volume) {
        if (type == 4) {
            this.owner.sendAudio((ByteAudioData) data);
        }
    }
}
