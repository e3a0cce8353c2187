/*
 * Forwards each type-2 PCM frame from the audio layer to CodecManager.setRenderData, casting it to
 * short[]; other types and the volume are ignored.
 */
package com.lanvoro.voice.lib.audio;

import com.norletix.audio.codec.CodecManager;
import com.norletix.audio.interfaces.AudioDataCallback;

class RenderDataCallback implements AudioDataCallback {

    final AudioEngine engine;

    RenderDataCallback(AudioEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onData(int type, Object data, int volume) {
        if (type == 2) {
            short[] pcmData = (short[]) data;
            CodecManager.getInstance().setRenderData(pcmData);
        }
    }
}
