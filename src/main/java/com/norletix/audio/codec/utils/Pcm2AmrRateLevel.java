/*
 * Maps AMR frame headers and mode numbers to frame lengths, and gives the frame duration for a
 * sample rate. The frame-type readers take the 4-bit type from bits 3 to 6 of a frame's first
 * byte. They look it up in the narrowband or wideband size table and add one byte for that header.
 * All methods are static and share only the two private size tables, which no method writes.
 */
package com.norletix.audio.codec.utils;

import com.norletix.audio.model.AudioParam;

/**
 * Pcm编码AMR 码率对应关系
 */
public class Pcm2AmrRateLevel {
    public final static float LEVEL_0 = 4.75F;
    public final static float LEVEL_1 = 5.15F;
    public final static float LEVEL_2 = 5.9F;
    public final static float LEVEL_3 = 6.7F;
    public final static float LEVEL_4 = 7.4F;
    public final static float LEVEL_5 = 7.95F;
    public final static float LEVEL_6 = 10.2F;
    public final static float LEVEL_7 = 12.2F;

    /**
     * Payload bytes per narrowband frame, indexed by frame type 0 to 15, so every masked 4-bit
     * type has an entry; types 9 to 15 map to 0.
     */
    private static int[] amrNbFrameSizes =
            { /* bytes per frame */
                    12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0
            };
    public static int amrWbMode[] = {0, 1, 2, 3, 4, 5, 6, 7, 8};
    /**
     * Payload bytes per wideband frame, with 17 entries; types 10 to 15 hold -1, so callers that
     * add the header byte get 0.
     */
    private static int[] amrWbFrameSizes =
            { 17,     23,     32,     36,     40,     46,     50,
                    58,     60,     5,      -1,     -1,     -1,
                    -1,     -1,        -1,     0};

    /**
     * For modes 0 to 8 this returns the wideband payload size plus the header byte, e.g. mode 2
     * gives 32 + 1 = 33; any other value returns -1 instead of indexing outside the table.
     */
    public static int getAmrwbLenBytesPer100Ms(int index) {
        if(index >=0 && index <= 8) {
            return amrWbFrameSizes[index] + 1;
        }
        return -1;
    }


    /**
     * amr-NB 取单帧数据（含帧头）
     */
    public static byte[] getEncodeAudio(byte[] data, int offset) {

        // The shift and mask keep the type in 0 to 15 even for a negative byte; header 0x3C gives
        // 60 >> 3 = 7, so the frame is 31 + 1 = 32 bytes.
        byte frameType = (byte) (data[offset] >> 3 & 0x0F);
        byte[] frameByte = null;
        int frameLen = amrNbFrameSizes[frameType] + 1;

        if(frameLen > 0) {
            frameByte = new byte[frameLen];
            // Throws if data holds fewer than frameLen bytes from offset; the returned copy
            // includes the header byte.
            System.arraycopy(data, offset, frameByte, 0, frameLen);
        }
        return frameByte;
    }

    /**
     * 编码帧长度
     */
    public static int getEncodeAudioAmrwbLen(byte[] data, int offset) {

        // Same type extraction as the narrowband readers but against the wideband table; type 9
        // gives 6 and types 10 to 15 give 0, meaning no bytes to advance.
        byte frameType = (byte) (data[offset] >> 3 & 0x0F);
        int frameLen = amrWbFrameSizes[frameType] + 1;
        return frameLen;
    }

    /**
     * 编码帧长度
     */
    public static int getEncodeAudioLen(byte[] data, int offset) {

        byte frameType = (byte) (data[offset] >> 3 & 0x0F);
        int frameLen = amrNbFrameSizes[frameType] + 1;
        return frameLen;
    }

    /**
     * 根据MOde 获取帧大小
     */
    public static int getBytesPer100Ms(int mode) {

        // Each value equals the narrowband table entry for that mode plus the header byte, e.g.
        // mode 7 gives 31 + 1 = 32; modes outside 0 to 7 return -1.
        if (mode == 7) {// 12.2k
            return 32;
        } else if (mode == 6) {
            return 27;
        } else if (mode == 5) {
            return 21;
        } else if (mode == 4) {
            return 20;
        } else if (mode == 3) {
            return 18;
        } else if (mode == 2) {
            return 16;
        } else if (mode == 1) {
            return 14;
        } else if (mode == 0) {
            return 13;
        }

        return -1;
    }

    /**
     * 获取每一帧时间
     */
    public static long getPerFrameTime(int sampleRate) {
        // 8000 Hz gives 20 ms, 16000 Hz gives 10 ms, and any other rate keeps the 20 ms default.
        long time = 20;
        if(sampleRate == AudioParam.SAMPLE_SIZE_IN_HZ_8000) {
            time = 20;
        } else if(sampleRate == AudioParam.SAMPLE_SIZE_IN_HZ_16000) {
            time = 10;
        }
        return time;
    }
}
