/*
 * Records audio while optionally classifying the speaker's gender from the stream. It installs its
 * own data and status callbacks in the base task and keeps the caller's callbacks in fields, which
 * the inner callbacks forward to. onStart sets up the native recognizer from model.dat in the app
 * files dir, the file VoiceRecorder copies there, and opens a resampler when the rate isn't 16000
 * Hz; onStop closes both. setGenderRecognition must be called before start for onStart to see it.
 */
package com.lanvoro.voice.lib.task;

import com.cloudvoice.speech.recognition.task.RecognitonJniManager;
import com.lib.commonlib.CommonLib;
import com.lib.commonlib.utils.FileUtil;
import com.lib.commonlib.utils.MLog;
import com.norletix.audio.base.AudioRecordFileTaskImpl;
import com.norletix.audio.interfaces.AudioDataCallback;
import com.norletix.audio.interfaces.AudioStatusCallback;
import com.norletix.audio.model.AudioParam;

import java.nio.ShortBuffer;

/**
 * 性别识别
 */
public class GenderRecognitionTask extends AudioRecordFileTaskImpl {

    short[] tmpPcm;
    ShortBuffer pcmBuffer;

    AudioDataCallback audioDataCallback; //音频数据回调
    AudioStatusCallback audioStatusCallback;//录制状态回调

    RecognitonJniManager manager = new RecognitonJniManager();
    /**
     * 32768 samples; used both for the native init and as the capacity of the batch buffer
     * GenderDataCallback fills.
     */
    int bufferSize = 16384 * 2;

    /**
     * Stays -1 until the first full batch has been recognized.
     */
    protected int recognitionResult = -1;
    /**
     * -1 means no resampler. It is set for input at any rate but 16000 Hz.
     */
    long resamplerHandle = -1;
    protected boolean genderRecognition = false;

    private AudioDataCallback audioDataCallbackInner = new GenderDataCallback(this);
    private AudioStatusCallback audioStatusCallbackInner = new GenderStatusCallback(this);

    @Override
    protected void onStart() {
        // Calls the base setters directly because this class's own setters only store the caller's
        // callbacks for forwarding.
        super.setAudioDataCallback(audioDataCallbackInner);
        super.setAudioStatusCallback(audioStatusCallbackInner);
        if (genderRecognition && FileUtil.isFileExists(CommonLib.getInstance().getContext().getFilesDir().getPath() + "/model.dat")) {
            manager.init(CommonLib.getInstance().getContext().getFilesDir().getPath() + "/model.dat", bufferSize);
            if (this.audioParam.sampleSizeInHz != AudioParam.SAMPLE_SIZE_IN_HZ_16000) {
                // Opens a resampler from the input rate to 16000 Hz, e.g. 44100 to 16000; its
                // handle is used for every chunk in GenderDataCallback.
                resamplerHandle = manager.gender_resample_init(this.audioParam.sampleSizeInHz, AudioParam.SAMPLE_SIZE_IN_HZ_16000);
            }
        } else {
            MLog.i("genderRecognitionFlag : " + genderRecognition);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        // The base recording is stopped first, and only then are the resampler and native
        // recognizer released.
        super.onStop();
        if (genderRecognition) {
            if (resamplerHandle != -1) {
                manager.gender_resample_close(resamplerHandle);
                // Reset to -1 so a later stop won't close the same handle again.
                resamplerHandle = -1;
            }
            manager.release();
        }
    }

    @Override
    public void setAudioDataCallback(AudioDataCallback audioDataCallback) {
        this.audioDataCallback = audioDataCallback;
    }

    @Override
    public void setAudioStatusCallback(AudioStatusCallback audioStatusCallback) {
        this.audioStatusCallback = audioStatusCallback;
    }

    public void setGenderRecognition(boolean flag) {
        this.genderRecognition = flag;
    }


}
