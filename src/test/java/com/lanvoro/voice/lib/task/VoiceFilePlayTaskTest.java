/*
 * Records a short AMR file with AudioRecordFileTaskImpl from the fed microphone, then plays it
 * with VoiceFilePlayTask and checks the exact callback sequence. A second test checks the error
 * for a missing file. play() calls the task's run directly on the test thread, then idles the main
 * looper so callbacks posted there reach the events list.
 */
package com.lanvoro.voice.lib.task;

import static com.lanvoro.voice.lib.audio.AudioEngineTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanvoro.voice.lib.audio.AudioEngineTest;
import com.lanvoro.voice.lib.interfaces.PlayCallback;
import com.norletix.audio.base.AudioRecordFileTaskImpl;
import com.norletix.audio.utils.AudioDataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceFilePlayTaskTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own empty list.
     */
    private final List<String> events = new ArrayList<>();

    private List<String> play(File file) {
        VoiceFilePlayTask task = new VoiceFilePlayTask();
        task.setPlayCallback(new PlayCallback() {
            public void onStart() { events.add("start"); }
            public void onFinish() { events.add("finish"); }
            public void onVolume(int volume, float gain) { events.add("volume " + volume); }
            public void onError(int errorCode, String errorMsg) { events.add("error " + errorCode); }
        });
        task.setDataSource(file.getPath());
        task.start();
        // run is called directly, so playback happens on the test thread before play returns.
        task.run();
        shadowOf(Looper.getMainLooper()).idle();
        return events;
    }

    @Test
    public void recordedFilePlaysBackWithItsLevels() throws Exception {
        AudioEngineTest.feedMicrophone(8000);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice.amr");
        AudioRecordFileTaskImpl recorder = new AudioRecordFileTaskImpl();
        recorder.setFilePath(file.getPath());
        AtomicInteger frames = new AtomicInteger();
        recorder.setAudioDataCallback((type, data, volume) -> frames.incrementAndGet());
        recorder.setRunFlag(true);
        Thread thread = new Thread(recorder);
        thread.start();
        // Waits until at least three frames have been recorded.
        await(() -> frames.get() >= 3);
        recorder.setRunFlag(false);
        // Joining after clearing the flag fixes the frame count and file size before they are
        // read.
        thread.join();

        // "#!AMR\n", then one 13-byte frame of mode 0 per recorded frame
        assertEquals(6 + 13 * frames.get(), file.length());
        List<String> expected = new ArrayList<>();
        expected.add("start");
        for (int i = 0; i < frames.get(); i++) {
            // One onVolume per recorded frame, at the level of the ±8000 feed.
            expected.add("volume " + AudioDataUtils.computeLevel(new short[]{8000, -8000}));
        }
        expected.add("finish");
        assertEquals(expected, play(file));
    }

    @Test
    public void missingFileAnswers10012() {
        // A path that does not exist yields only error 10012, with no start or finish.
        assertEquals(List.of("error 10012"), play(new File("/no/such/voice.amr")));
    }
}
