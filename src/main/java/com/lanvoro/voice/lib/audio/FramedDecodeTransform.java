/*
 * Decodes one stream's payload of length-prefixed frames into PCM, using the engine's shared
 * pcmBuffer and length-keyed decodedCache as scratch. Each frame is decoded by CodecManager under
 * the stream's context, zeroed if voice activity detection does not return 1, and appended to out;
 * the return value counts samples written.
 */
package com.lanvoro.voice.lib.audio;

import com.norletix.audio.codec.CodecManager;
import com.norletix.audio.interfaces.AudioDataTransform;
import com.norletix.audio.model.ByteAudioData;

import java.util.Arrays;

class FramedDecodeTransform implements AudioDataTransform<ByteAudioData, short[]> {

    final AudioEngine engine;

    FramedDecodeTransform(AudioEngine engine) {
        this.engine = engine;
    }

    /**
     * The first byte of each frame is its length, counting that byte; frames are decoded in order
     * into out.
     */
    @Override
    public int transform(ByteAudioData audioData, short[] out) {
        if (null == engine.pcmBuffer) {
            engine.pcmBuffer = new short[engine.audioParam.framesPerBuffer];
        }
        byte[] encodePcm = audioData.getData();
        String context= audioData.getContext();
        // The decode handler for this context is opened with type 1 on every call.
        CodecManager.getInstance().openDecodeHandler(context, 1);
        int actual = 0;
        int index = 0;
        int decodeCount = 0;
        while (index < encodePcm.length) {
            byte count = encodePcm[index];
            // A zero length byte marks silence: out is zeroed and nothing is counted as written.
            if(count == 0) {
                Arrays.fill(out, (short) 0);
                break; // 没有音频数据
            }
            // A negative length or one running past the payload ends decoding, keeping samples
            // already written.
            if (count < 0 || count > encodePcm.length - index) {
                break;
            }
            // Example: payload [3, x, y, 2, z] is a 3-byte frame then a 2-byte frame, each copied
            // with its length byte.
            byte[] encoded = engine.decodedCache.get((int) count);
            if (encoded == null) {
                encoded = new byte[count];
                engine.decodedCache.put((int)count, encoded);
            }
            System.arraycopy(encodePcm, index, encoded, 0, encoded.length);
            decodeCount = CodecManager.getInstance().decode(context, encoded, engine.pcmBuffer);
            // A decode that does not fill pcmBuffer exactly consumes the frame but adds no
            // samples.
            if (engine.pcmBuffer == null || decodeCount != engine.pcmBuffer.length) {
                index += count;
                continue; // 不够一帧
            }
            if (decodeCount > out.length - actual) {
                break;
            }
            int vad = CodecManager.getInstance().vadActiveVoiceRun(engine.pcmBuffer, engine.audioParam.sampleSizeInHz);
            if(vad != 1) {
                Arrays.fill(engine.pcmBuffer, (short) 0);  // 没有说话
            }
            System.arraycopy(engine.pcmBuffer, 0, out, actual, decodeCount);
            actual += decodeCount;
            index += count;
        }

        return actual;
    }
}
