// Stands in for the native codec library (AMR and length-prefixed encoders and decoders, echo canceller, voice detector; a JNI library that cannot be had).
package com.norletix.audio.codec;

import com.norletix.audio.codec.utils.Pcm2AmrRateLevel;
import com.norletix.audio.utils.AudioDataUtils;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Encoders and decoders are opened per id and codec type: 0 AMR-NB, 4 AMR-WB, 1 length-prefixed.
 * A frame keeps the real layout: AMR a header byte of the mode and that mode's size; type 1 a
 * first byte holding the frame's length. Its first payload byte carries the level of the frame
 * encoded, and decoding gives a frame of that level.
 */
public class CodecManager {
    private static final CodecManager instance = new CodecManager();
    /**
     * Per id its codec type and mode.
     */
    private final Map<String, int[]> encoders = new ConcurrentHashMap<>();
    private final Map<String, Integer> decoders = new ConcurrentHashMap<>();
    private volatile short[] renderData;
    private volatile boolean echo = false;

    public static CodecManager getInstance() {
        return instance;
    }

    public void openEncodeHandler(String id, int codecType, int mode, int option) {
        encoders.put(id, new int[]{codecType, mode});
    }

    public void closeEncodeHandler(String id) {
        encoders.remove(id);
    }

    /**
     * Opening an id already open keeps its decoder.
     */
    public void openDecodeHandler(String id, int codecType) {
        decoders.putIfAbsent(id, codecType);
    }

    public void closeDecodeHandler(String id) {
        decoders.remove(id);
    }

    /**
     * Writes one frame at offset and returns its length, or -1 without an encoder for id.
     */
    public int encode(String id, short[] pcm, byte[] out, int offset) {
        int[] encoder = encoders.get(id);
        if (encoder == null) {
            return -1;
        }
        out[offset] = encoder[0] == 1 ? 2 : (byte) (encoder[1] << 3 | 0x04);
        int length = frameLength(encoder[0], out, offset);
        Arrays.fill(out, offset + 1, offset + length, (byte) 0);
        out[offset + 1] = (byte) AudioDataUtils.computeLevel(pcm);
        return length;
    }

    /**
     * Fills out with a square wave of the frame's level and returns out.length; a frame that is
     * not whole, or an id without a decoder, gives 0.
     */
    public int decode(String id, byte[] frame, short[] out) {
        Integer type = decoders.get(id);
        if (type == null || frame.length < 2 || frame.length != frameLength(type, frame, 0)) {
            return 0;
        }
        // computeLevel gives back the level: RMS 32767^(level / 100).
        short amplitude = frame[1] == 0 ? 0
                : (short) Math.min(Short.MAX_VALUE, Math.pow(Short.MAX_VALUE, (frame[1] + 0.5) / 100));
        for (int i = 0; i < out.length; i++) {
            out[i] = (short) (i % 2 == 0 ? amplitude : -amplitude);
        }
        return out.length;
    }

    private static int frameLength(int type, byte[] frame, int offset) {
        if (type == 1) {
            return frame[offset];
        }
        return type == 4 ? Pcm2AmrRateLevel.getEncodeAudioAmrwbLen(frame, offset)
                : Pcm2AmrRateLevel.getEncodeAudioLen(frame, offset);
    }

    /**
     * 1 for a frame with energy, else 0.
     */
    public int vadActiveVoiceRun(short[] pcm, int sampleRate) {
        return AudioDataUtils.computeLevel(pcm) > 0 ? 1 : 0;
    }

    public short[] echoCancellation(short[] nearEnd) {
        return nearEnd;
    }

    public void setRenderData(short[] farEnd) {
        renderData = farEnd;
    }

    public void enableEcho(boolean enable) {
        echo = enable;
    }

    public void release() {
        encoders.clear();
        decoders.clear();
    }
}
