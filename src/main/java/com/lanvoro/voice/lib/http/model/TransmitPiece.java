package com.lanvoro.voice.lib.http.model;

import com.iflytek.cloud.storage.file.FormFile;

import java.util.HashMap;
import java.util.Map;

/**
 * One part of a voice upload: the audio file, or named values sent along with it.
 */
public class TransmitPiece {
    private final FormFile file;
    private final Map<String, String> values = new HashMap<>();

    public TransmitPiece(FormFile file) {
        this.file = file;
    }

    public TransmitPiece put(String name, String value) {
        values.put(name, value);
        return this;
    }

    public FormFile getFile() {
        return file;
    }

    public Map<String, String> getValues() {
        return values;
    }
}
