/*
 * Contract to start recording with a RecordParam and RecordCallback, stop it, and ask whether
 * recording is on.
 */
package com.lanvoro.voice.lib.interfaces;

import com.lanvoro.voice.lib.model.RecordParam;

public interface VoiceRecordService {

    void startVoiceRecord(RecordParam recordParam, RecordCallback recordCallback);

    void stopVoiceRecord();

    boolean isRecording();
}
