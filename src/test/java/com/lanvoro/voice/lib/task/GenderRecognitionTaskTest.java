/*
 * Feeds GenderRecognitionTask a synthetic square wave through Robolectric's ShadowAudioRecord at
 * 8000 and 48000 Hz and expects recognition result 1 at both rates. The task runs on its own
 * thread: the test waits for a result or for the thread to end, then clears the run flag and joins
 * before asserting.
 */
package com.lanvoro.voice.lib.task;

import static com.lanvoro.voice.lib.audio.AudioEngineTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lib.commonlib.CommonLib;
import com.lib.commonlib.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GenderRecognitionTaskTest {

    /**
     * A 200 Hz tone, above the model's 165 Hz split, recorded in 10 ms frames at rates that are
     * resampled to 16000 Hz before recognition.
     */
    @Test
    public void toneIsRecognisedAtEveryRate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CommonLib.getInstance().setContext(app);
        // Copies model.dat from the app's assets into its files directory.
        FileUtil.copyFilesFassets(app, "model.dat", app.getFilesDir() + "/model.dat");
        for (int rate : new int[]{8000, 48000}) {
            AtomicLong samples = new AtomicLong();
            ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
                @Override
                public int readInShortArray(short[] pcm, int offset, int size, boolean blocking) {
                    for (int i = 0; i < size; i++) {
                        // The index times 400 over the rate changes parity every rate/400 samples,
                        // giving a 200 Hz square wave: at 8000 Hz, 20 samples of 8000 then 20 of
                        // -8000, a period of 40 samples.
                        pcm[offset + i] = (short) (samples.getAndIncrement() * 400 / rate % 2 == 0 ? 8000 : -8000);
                    }
                    return size;
                }
            });
            GenderRecognitionTask task = new GenderRecognitionTask();
            task.audioParam.sampleSizeInHz = rate;
            // rate/100 samples makes each frame 10 ms: 80 samples at 8000 Hz, 480 at 48000 Hz.
            task.audioParam.framesPerBuffer = rate / 100;
            task.setFilePath(new File(app.getFilesDir(), "tone.amr").getPath());
            task.setGenderRecognition(true);
            task.setRunFlag(true);
            Thread thread = new Thread(task);
            thread.start();
            // The wait also ends if the thread dies early, so the assertion reports the actual
            // result instead of timing out.
            await(() -> task.recognitionResult != -1 || !thread.isAlive());
            task.setRunFlag(false);
            thread.join();
            // The rate is the failure message, so the report shows which pass failed.
            assertEquals(rate + " Hz", 1, task.recognitionResult);
        }
    }
}
