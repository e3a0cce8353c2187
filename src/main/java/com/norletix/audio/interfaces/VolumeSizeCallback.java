package com.norletix.audio.interfaces;

/**
 * Mix volume (0 to 1) set for one user.
 */
public interface VolumeSizeCallback {
    void onVolumeLevel(String id, float volume);
}
