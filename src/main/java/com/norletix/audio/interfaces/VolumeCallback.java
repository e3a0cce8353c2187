package com.norletix.audio.interfaces;

/**
 * Speaking level (0 to 100) of one user.
 */
public interface VolumeCallback {
    void onVolumeLevel(String id, int level);
}
