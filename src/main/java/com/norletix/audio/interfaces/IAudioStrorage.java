package com.norletix.audio.interfaces;

/**
 * 音频存储
 */
public interface IAudioStrorage {
}
