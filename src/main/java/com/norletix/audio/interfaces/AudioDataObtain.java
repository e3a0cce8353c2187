package com.norletix.audio.interfaces;

/**
 * Pull source of the player; null means nothing is ready.
 */
public interface AudioDataObtain<T> {
    T getData();
}
