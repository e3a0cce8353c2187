/*
 * Builds a recorder inside doTask and runs its loop on the calling thread, so the output file, the
 * encoder handle keyed by filePath and the recorder all live for one doTask call. Recording ends
 * when runFlag is cleared or any failure sets recordErrorFlag, and the encoder is closed either
 * way.
 */
package com.norletix.audio.base;

import com.norletix.audio.codec.CodecManager;
import com.norletix.audio.interfaces.AudioDataCallback;
import com.norletix.audio.interfaces.AudioErrorCallback;
import com.norletix.audio.interfaces.AudioRecordTask;
import com.norletix.audio.model.AudioParam;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records the microphone into filePath in AMR storage format while runFlag holds: "#!AMR\n" at
 * 8000 Hz (codec type 0) or "#!AMR-WB\n" at 16000 Hz (type 4), then one encoded frame per
 * recorded frame. Each PCM frame also goes to the data callback as type 2, and the recorder's
 * status to the status callback. A failure sets recordErrorFlag and goes to the error callback.
 */
public class AudioRecordFileTaskImpl extends AudioRecordTask<short[]> {
    public static final String AMR_NB_HEADER = "#!AMR\n";
    public static final String AMR_WB_HEADER = "#!AMR-WB\n";
    protected String filePath;

    public AudioRecordFileTaskImpl() {
        audioParam = new AudioParam();
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    protected void doTask() {
        // Only exactly 16000 Hz counts as wideband; any other rate gets the narrowband header and
        // codec type 0.
        boolean wideBand = audioParam.sampleSizeInHz == AudioParam.SAMPLE_SIZE_IN_HZ_16000;
        // One buffer of framesPerBuffer bytes, e.g. 160 for 160 samples, is reused; each frame's
        // bytes are written out before the next encode fills it.
        final byte[] encoded = new byte[audioParam.framesPerBuffer];
        // run is called directly, never through start, so the loop's own running flag stays false;
        // this override ties the loop to runFlag and recordErrorFlag instead.
        AudioRecordImpl recorder = new AudioRecordImpl() {
            @Override
            protected boolean isRunning() {
                return runFlag && !recordErrorFlag;
            }
        };
        try (final OutputStream out = new FileOutputStream(filePath)) {
            out.write((wideBand ? AMR_WB_HEADER : AMR_NB_HEADER).getBytes());
            CodecManager.getInstance().openEncodeHandler(filePath, wideBand ? 4 : 0, 0, 0);
            recorder.setParam(audioParam);
            recorder.setAudioStatusCallback(audioStatusCallback);
            recorder.setAudioErrorCallback(new AudioErrorCallback() {
                @Override
                public void onError(int code, String msg) {
                    fail(code, msg);
                }
            });
            recorder.setAudioDataCallback(new AudioDataCallback() {
                @Override
                public void onData(int type, Object data, int volume) {
                    try {
                        int length = CodecManager.getInstance().encode(filePath, (short[]) data, encoded, 0);
                        // Only positive lengths are written; a frame that encodes to zero or fewer
                        // bytes adds nothing to the file.
                        if (length > 0) {
                            out.write(encoded, 0, length);
                        }
                    } catch (IOException e) {
                        // A write failure sets recordErrorFlag, so the loop ends after this frame,
                        // yet the frame still reaches the data callback below.
                        fail(-1, "write " + filePath + " fail : " + e);
                    }
                    if (audioDataCallback != null) {
                        audioDataCallback.onData(type, data, volume);
                    }
                }
            });
            recorder.run();
        } catch (IOException e) {
            fail(-1, "open " + filePath + " fail : " + e);
        } finally {
            CodecManager.getInstance().closeEncodeHandler(filePath);
        }
    }

    void fail(int code, String msg) {
        // Set before the callback runs, so the recorder's next isRunning check already sees it and
        // stops.
        recordErrorFlag = true;
        if (audioErrorCallback != null) {
            audioErrorCallback.onError(code, msg);
        }
    }
}
