package com.norletix.audio.model;

/**
 * Encoded audio packet.
 */
public class ByteAudioData extends AudioData<byte[]> {
}
