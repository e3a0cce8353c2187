/*
 * Holds audio settings as mutable statics; sampleRate reads 0 until assigned.
 */
package com.lanvoro.voice.lib.contants;

public class VoiceLoginConstant {

    public static int sampleRate;
    public static byte audioFormat = 0;

}
