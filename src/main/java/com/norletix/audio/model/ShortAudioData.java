package com.norletix.audio.model;

/**
 * PCM audio frame.
 */
public class ShortAudioData extends AudioData<short[]> {
}
