/*
 * An AudioDataTransform from byte[] to short[] whose constructor stores the engine, which
 * transform does not read.
 */
package com.lanvoro.voice.lib.audio;

import com.norletix.audio.interfaces.AudioDataTransform;

class EmptyTransform implements AudioDataTransform<byte[], short[]> {

    final AudioEngine engine;

    EmptyTransform(AudioEngine engine) {
        this.engine = engine;
    }

    /**
     * Always reports zero samples and leaves out untouched.
     */
    @Override
    public int transform(byte[] bytes, short[] out) {
        return 0;
    }
}
