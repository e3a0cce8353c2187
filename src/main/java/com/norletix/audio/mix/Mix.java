package com.norletix.audio.mix;

import com.norletix.audio.utils.AudioDataUtils;

import java.util.List;

/**
 * 混音
 */
public class Mix {

    public static short[] mixAudio(List<short[]> frames, int length) {
        return mixAudio(frames, length, new short[length]);
    }

    /**
     * Sums the frames sample by sample into out with clipping. Each frame adds its first
     * min(frame.length, length) samples; the rest of out stays silent.
     */
    public static short[] mixAudio(List<short[]> frames, int length, short[] out) {
        for (int i = 0; i < length; i++) {
            int sum = 0;
            for (short[] frame : frames) {
                if (i < frame.length) {
                    sum += frame[i];
                }
            }
            out[i] = AudioDataUtils.clip(sum);
        }
        return out;
    }
}
