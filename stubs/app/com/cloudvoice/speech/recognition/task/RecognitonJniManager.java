// Stands in for the native gender recogniser (a JNI library behind this class that cannot be had).
package com.cloudvoice.speech.recognition.task;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Valid once init has read a model file: "gender-model 1" then "split-hz N". A stream's pitch is
 * estimated from its zero crossings; below N Hz answers 0 (male), otherwise 1 (female). A frame
 * is voiced when its mean amplitude passes VOICED.
 */
public class RecognitonJniManager {
    private static final int VOICED = 300;
    private final Map<Long, int[]> resamplers = new HashMap<>();
    private long nextHandle = 1;
    private int splitHz = -1;

    public int init(String modelPath, int bufferSize) {
        try (BufferedReader reader = new BufferedReader(new FileReader(modelPath))) {
            if ("gender-model 1".equals(reader.readLine())) {
                splitHz = Integer.parseInt(reader.readLine().substring("split-hz ".length()));
            }
        } catch (Exception e) {
            splitHz = -1;
        }
        return isRecognitionValid() ? 0 : -1;
    }

    public boolean isRecognitionValid() {
        return splitHz > 0;
    }

    public long getHandler(Object config) {
        return isRecognitionValid() ? 1 : 0;
    }

    public int gender_recognition_frame_vad(short[] pcm, short[] frame) {
        long sum = 0;
        for (short s : frame) {
            sum += Math.abs(s);
        }
        return sum / frame.length > VOICED ? 1 : 0;
    }

    public int gender_recognition_stream(long handle, short[] pcm, int len, int sampleRate) {
        if (handle == 0 || len < 2) {
            return -1;
        }
        int crossings = 0;
        for (int i = 1; i < len; i++) {
            if ((pcm[i - 1] < 0) != (pcm[i] < 0)) {
                crossings++;
            }
        }
        float pitchHz = crossings * sampleRate / 2f / len;
        return pitchHz < splitHz ? 0 : 1;
    }

    public long gender_resample_init(int inRate, int outRate) {
        resamplers.put(nextHandle, new int[]{inRate, outRate});
        return nextHandle++;
    }

    /**
     * Linear interpolation; fills as much of out as inLen samples give.
     */
    public int gender_resample_run(long handle, short[] in, int inLen, short[] out) {
        int[] rates = resamplers.get(handle);
        int outLen = Math.min(out.length, (int) ((long) inLen * rates[1] / rates[0]));
        for (int i = 0; i < outLen; i++) {
            float pos = (float) i * rates[0] / rates[1];
            int j = Math.min((int) pos, inLen - 1);
            int k = Math.min(j + 1, inLen - 1);
            out[i] = (short) (in[j] + (in[k] - in[j]) * (pos - j));
        }
        return outLen;
    }

    public void gender_resample_close(long handle) {
        resamplers.remove(handle);
    }

    public void release() {
        splitHz = -1;
        resamplers.clear();
    }
}
