/*
 * Inspects recorded PCM for gender recognition and then passes every callback on to the caller's
 * data callback. Status 2 frames are resampled to 16000 Hz when the input rate differs, cut into
 * 160-sample frames, and frames the native VAD marks as voiced fill the owner's pcmBuffer. When
 * the buffer is full it is recognized as one stream, the result is stored on the owner, and the
 * buffer is cleared for the next round.
 */
package com.lanvoro.voice.lib.task;

import com.lib.commonlib.utils.MLog;
import com.norletix.audio.interfaces.AudioDataCallback;
import com.norletix.audio.model.AudioParam;

import java.nio.ShortBuffer;

class GenderDataCallback implements AudioDataCallback {
    final GenderRecognitionTask owner;

    GenderDataCallback(GenderRecognitionTask owner) {
        this.owner = owner;
    }

    private void recognizeFrames(short[] pcm) {
        int pos = 0;
        // Whole 160-sample frames only: 480 samples give 3 frames, and 500 samples give 3 with the
        // last 20 dropped.
        for (int i = 0; i < (pcm.length / AudioParam.FRAMES_PER_BUFFER_160); i++) {
            System.arraycopy(pcm, pos, this.owner.tmpPcm, 0, this.owner.tmpPcm.length);
            pos += this.owner.tmpPcm.length;
            // Gets both the whole chunk and the current frame; only a return of 1 adds the frame
            // to the buffer.
            if (this.owner.manager.gender_recognition_frame_vad(pcm, this.owner.tmpPcm) == 1) {
                int left = this.owner.pcmBuffer.remaining();
                // When fewer slots are left than one frame, only the first left samples are copied
                // and the rest of that frame is lost.
                if (left < this.owner.tmpPcm.length) {
                    this.owner.pcmBuffer.put(this.owner.tmpPcm, 0, left);
                } else {
                    this.owner.pcmBuffer.put(this.owner.tmpPcm);
                }
                if (this.owner.pcmBuffer.remaining() == 0) {
                    // flip sets the limit to the samples written; the native call gets the backing
                    // array and its full capacity, which is filled when it runs.
                    this.owner.pcmBuffer.flip();
                    // Capacity is 16384 * 2 = 32768 samples, about 2.048 s of audio at 16000 Hz, the
                    // rate of every frame here, resampled or not.
                    this.owner.recognitionResult = this.owner.manager.gender_recognition_stream(this.owner.manager.getHandler(null), this.owner.pcmBuffer.array(), this.owner.pcmBuffer.capacity(), AudioParam.SAMPLE_SIZE_IN_HZ_16000);
                    MLog.i("recognitionResult : " + this.owner.recognitionResult);
                    // Clearing resets the position so the next voiced frames start a new
                    // 32768-sample batch.
                    this.owner.pcmBuffer.clear();
                }
            }
        }
    }

    private short[] resampleIn;
    private short[] resampleOut;

    // Resamples 10 ms chunks to 160 samples at 16000 Hz before recognition
    private void resampleAndRecognize(short[] ori) {
        // A 10 ms chunk in gives 160 out, e.g. 80 at 8000 Hz or 480 at 48000 Hz, which fits the
        // resampler to 16000 Hz opened in onStart.
        if (this.resampleIn == null) {
            this.resampleIn = new short[this.owner.audioParam.sampleSizeInHz / 100];
        }
        if (this.resampleOut == null) {
            this.resampleOut = new short[AudioParam.FRAMES_PER_BUFFER_160];
        }
        // Trailing samples short of a chunk are dropped.
        for (int pos = 0; pos < ori.length / this.resampleIn.length; pos++) {
            System.arraycopy(ori, this.resampleIn.length * pos, this.resampleIn, 0, this.resampleIn.length);
            this.owner.manager.gender_resample_run(this.owner.resamplerHandle, this.resampleIn, this.resampleIn.length, this.resampleOut);
            recognizeFrames(this.resampleOut);
        }
    }

    @Override
    public void onData(int status, Object data, int volume) {
        if (this.owner.genderRecognition && this.owner.manager.isRecognitionValid()) {
            switch (status) {
                case 2:
                    short[] pcm = (short[]) data;
                    if (this.owner.pcmBuffer == null) {
                        // Buffers are created on the first audio frame and kept for the life of
                        // the task, so later frames add to the same batch.
                        this.owner.pcmBuffer = ShortBuffer.allocate(this.owner.bufferSize);
                    }
                    if (this.owner.tmpPcm == null) {
                        this.owner.tmpPcm = new short[AudioParam.FRAMES_PER_BUFFER_160];
                    }

                    if (this.owner.audioParam.sampleSizeInHz != AudioParam.SAMPLE_SIZE_IN_HZ_16000) {
                        resampleAndRecognize(pcm);
                        break;
                    } else {
                        recognizeFrames(pcm);
                        break;
                    }
            }
        }
        // Runs for every status and even with recognition off, so the caller always sees the raw
        // data.
        if (this.owner.audioDataCallback != null) {
            this.owner.audioDataCallback.onData(status, data, volume);
        }
    }
}
