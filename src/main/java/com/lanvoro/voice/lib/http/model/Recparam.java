package com.lanvoro.voice.lib.http.model;

/**
 * Settings of a voice upload: where recorded files go, and the audio named to the service when
 * it is asked to recognise them. RecordTask records in this format and rate.
 */
public class Recparam {
    /**
     * The upload and recognition service.
     */
    public static String uploadUrl = "https://voice.example/voice/upload";

    private String format = "amr";
    private int sampleRate = 16000;

    public String getFormat() {
        return format;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
