/*
 * Holds a voice file path, with prepare and clear hooks around it.
 */
package com.lanvoro.voice.lib.api;

public interface PathHolder {

    void clear();

    void prepare(String path);

    String getFilePath();

    void setFilePath(String filePath);
}
