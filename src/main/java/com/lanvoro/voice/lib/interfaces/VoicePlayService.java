/*
 * Contract to play a voice file by path, stop it, and ask whether it plays.
 */
package com.lanvoro.voice.lib.interfaces;

public interface VoicePlayService {

    void startPlayVoice(String filePath, PlayCallback playCallback);

    void stopPlayVoice();

    boolean isPlaying();
}
