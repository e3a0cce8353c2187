package com.norletix.audio.base;

import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.norletix.audio.interfaces.AudioErrorCallback;
import com.norletix.audio.interfaces.IAudioRecord;

/**
 * Java recorder: captures frames of framesPerBuffer samples with AudioRecord on its own thread and
 * hands each to the data callback as type 2 with its level. Status 0 comes before the first frame
 * and 1 after the last; a device that cannot record goes to the error callback.
 */
public class AudioRecordImpl extends AudioLoop implements IAudioRecord {
    AudioErrorCallback audioErrorCallback;

    @Override
    public void setAudioErrorCallback(AudioErrorCallback audioErrorCallback) {
        this.audioErrorCallback = audioErrorCallback;
    }

    @Override
    public void run() {
        int frames = audioParam.framesPerBuffer;
        int minSize = AudioRecord.getMinBufferSize(audioParam.sampleSizeInHz,
                audioParam.channelConfigRecord, audioParam.audioFormat);
        AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, audioParam.sampleSizeInHz,
                audioParam.channelConfigRecord, audioParam.audioFormat,
                Math.max(minSize, frames * 2) * audioParam.bufferSizeFactor);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            notifyError(record.getState(), "AudioRecord init fail, no record permission?");
            return;
        }
        record.startRecording();
        notifyStatus(0, "start record");
        while (isRunning()) {
            short[] pcm = new short[frames];
            int read = record.read(pcm, 0, frames);
            if (read < 0) {
                notifyError(read, "AudioRecord read fail : " + read);
                break;
            }
            if (read == frames) {
                notifyData(pcm);
            }
        }
        record.stop();
        record.release();
        notifyStatus(1, "stop record");
    }

    void notifyError(int code, String msg) {
        if (audioErrorCallback != null) {
            audioErrorCallback.onError(code, msg);
        }
    }
}
