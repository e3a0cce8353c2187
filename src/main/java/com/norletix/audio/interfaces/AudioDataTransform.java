package com.norletix.audio.interfaces;

/**
 * Converts in into out and returns the number of items written.
 */
public interface AudioDataTransform<I, O> {
    int transform(I in, O out);
}
