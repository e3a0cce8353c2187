package com.norletix.audio.utils;

/**
 * PCM helpers.
 */
public class AudioDataUtils {

    /**
     * Level 0 to 100 of a frame: its RMS in decibels over the 16-bit range, e.g. RMS 32767 gives
     * 100, RMS 182 gives 50 and silence 0.
     */
    public static int computeLevel(short[] pcm) {
        double sum = 0;
        for (short s : pcm) {
            sum += s * s;
        }
        double rms = Math.sqrt(sum / Math.max(1, pcm.length));
        if (rms <= 1) {
            return 0;
        }
        return Math.min(100, (int) (100 * Math.log(rms) / Math.log(Short.MAX_VALUE)));
    }

    /**
     * Scales in by gain into out with clipping; in and out may be the same array.
     */
    public static void adjustVolume(short[] in, short[] out, float gain) {
        int length = Math.min(in.length, out.length);
        for (int i = 0; i < length; i++) {
            out[i] = clip(in[i] * gain);
        }
    }

    public static short clip(float sample) {
        return (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample));
    }
}
