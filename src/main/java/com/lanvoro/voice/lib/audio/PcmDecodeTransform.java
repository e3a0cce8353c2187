/*
 * Decodes one stream's payload of back-to-back frames into PCM, using the engine's pcmBuffer and
 * length-keyed decodedCache as scratch. The context's decoder is opened with type 0 at 8000 Hz or
 * type 4 at 16000 Hz, and none at other rates. A running offset walks the frames until the payload
 * ends, a length is invalid or out is full.
 */
package com.lanvoro.voice.lib.audio;

import com.norletix.audio.codec.CodecManager;
import com.norletix.audio.codec.utils.Pcm2AmrRateLevel;
import com.norletix.audio.interfaces.AudioDataTransform;
import com.norletix.audio.model.AudioParam;
import com.norletix.audio.model.ByteAudioData;

class PcmDecodeTransform implements AudioDataTransform<ByteAudioData, short[]> {

    final AudioEngine engine;

    PcmDecodeTransform(AudioEngine engine) {
        this.engine = engine;
    }

    /**
     * Splits the payload into frames whose lengths come from Pcm2AmrRateLevel, decodes each, and
     * appends full frames to out; returns the samples written.
     */
    @Override
    public int transform(ByteAudioData data, short[] out) {
        // Reallocated when framesPerBuffer changes, because only decodes filling it exactly count
        // as frames.
        if (null == engine.pcmBuffer || engine.pcmBuffer.length != engine.audioParam.framesPerBuffer) {
            engine.pcmBuffer = new short[engine.audioParam.framesPerBuffer];
        }
        byte[] encodePcm = data.getData();
        String context = data.getContext();
        int decodeCount = 0;
        if (engine.audioParam.sampleSizeInHz == AudioParam.SAMPLE_SIZE_IN_HZ_8000) {
            CodecManager.getInstance().openDecodeHandler(context, 0);
        } else if (engine.audioParam.sampleSizeInHz == AudioParam.SAMPLE_SIZE_IN_HZ_16000) {
            CodecManager.getInstance().openDecodeHandler(context, 4);
        }
        int offset = 0;
        int actualCount = 0;
        int count;
        do {
            if (engine.audioParam.sampleSizeInHz == AudioParam.SAMPLE_SIZE_IN_HZ_16000) {
                count = Pcm2AmrRateLevel.getEncodeAudioAmrwbLen(encodePcm, offset);
            } else {
                count = Pcm2AmrRateLevel.getEncodeAudioLen(encodePcm, offset);
            }
            // A non-positive length or one past the payload end stops decoding with what was
            // written.
            if (count <= 0 || count > encodePcm.length - offset) {
                break;
            }
            // Scratch arrays come from decodedCache by length, so each frame size is allocated
            // once.
            byte[] decode = engine.decodedCache.get(count);
            if (decode == null) {
                decode = new byte[count];
                engine.decodedCache.put(count, decode);
            }
            System.arraycopy(encodePcm, offset, decode, 0, decode.length);
            decodeCount = CodecManager.getInstance().decode(context, decode, engine.pcmBuffer);

            // Checked after the decode, so once out is full the next frame is decoded but not
            // copied; e.g. 160-sample frames fill an out of 320 after two, and the third stops
            // here.
            if (actualCount == out.length) {
                break;
            }
            // A short decode consumes the frame's bytes but writes nothing.
            if (engine.pcmBuffer == null || decodeCount != engine.pcmBuffer.length) {
                offset += decode.length;
                continue; // 不够一帧
            }
            // Stops rather than overflow out.
            if (decodeCount > out.length - actualCount) {
                break;
            }
            CodecManager.getInstance().vadActiveVoiceRun(engine.pcmBuffer, engine.audioParam.sampleSizeInHz);
            System.arraycopy(engine.pcmBuffer, 0, out, actualCount, decodeCount);

            actualCount += decodeCount;
            offset += decode.length;
        } while (offset < encodePcm.length);

        return actualCount;
    }
}
