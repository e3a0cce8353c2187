/*
 * Drives VoiceManager end to end. It records from a fed microphone into AMR files, uploads to a
 * local VoiceFileServer stub, plays back by path or by URL, and checks the error codes of bad
 * input. Events logs every record and play callback in order and keeps the VoiceFileInfo from
 * onFinish. record() is the shared path: start, let 1.2 s pass, stop, then check the two record
 * callbacks. setUp sets Recparam's static upload URL before the manager is built.
 */
package com.lanvoro.voice.lib.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.lanvoro.voice.lib.audio.AudioEngineTest;
import com.lanvoro.voice.lib.http.model.Recparam;
import com.lanvoro.voice.lib.interfaces.PlayCallback;
import com.lanvoro.voice.lib.interfaces.RecordCallback;
import com.lanvoro.voice.lib.model.RecordParam;
import com.lanvoro.voice.lib.model.VoiceFileInfo;
import com.lanvoro.voice.lib.model.VoiceParam;
import com.lanvoro.voice.lib.stub.VoiceFileServer;
import com.lib.commonlib.CommonLib;
import com.norletix.audio.utils.AudioDataUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoiceFilesTest {
    private VoiceFileServer server;
    private VoiceManager manager;

    @Before
    public void setUp() throws Exception {
        server = new VoiceFileServer();
        Recparam.uploadUrl = server.uploadUrl();
        CommonLib.getInstance().setContext(RuntimeEnvironment.getApplication());
        // Later checks expect the level that computeLevel gives for samples of 8000 and -8000.
        AudioEngineTest.feedMicrophone(8000);
        manager = new VoiceManager(VoiceParam.create().builder());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recordsThenPlaysTheFile() throws Exception {
        Events events = record(1);
        String path = events.info.getFilePath();
        // The recorded file starts with the AMR "#!AMR" header.
        assertTrue(new String(Files.readAllBytes(Paths.get(path))).startsWith("#!AMR"));
        assertEquals(new java.io.File(path).length(), events.info.getFileLen());
        // A mode 1 recording gives an empty URL; only the mode 3 recording in the upload test gets
        // one.
        assertEquals("", events.info.getUrl());
        manager.startPlayVoice(path, events);
        // Four entries: the two record callbacks plus playStart and playFinish logged on the same
        // Events.
        await(() -> events.log.size() == 4);
        assertEquals(Arrays.asList("recordStart", "recordFinish", "playStart", "playFinish"), events.log);
    }

    @Test
    public void uploadsRecognisesThenPlaysTheUrlOnce() throws Exception {
        VoiceFileInfo info = record(3).info;
        // The URL is passed as the failure message, so a wrong value shows up in the report.
        assertTrue(info.getUrl(), info.getUrl().startsWith("http://127.0.0.1:"));
        // Expected text such as "1.2 s of speech, level N", where N is computeLevel of the fed
        // samples.
        assertTrue(info.getText(), info.getText().matches("\\d+\\.\\d s of speech, level " + AudioDataUtils.computeLevel(new short[]{8000, -8000})));
        for (int i = 0; i < 2; i++) {
            Events play = new Events();
            manager.startPlayVoiceByUrl(info.getUrl(), null, play);
            await(() -> play.log.size() == 2);
            assertEquals(Arrays.asList("playStart", "playFinish"), play.log);
        }
        // Two plays of the URL but one download at the stub: the second play does not fetch the
        // file again.
        assertEquals(1, server.downloads.get());
    }

    @Test
    public void badParamsAnswerErrors() {
        Events events = new Events();
        manager.startPlayVoice("", events);
        manager.startVoiceRecord(null, events);
        await(() -> events.log.size() == 2);
        // An empty path gives 10010 and a null RecordParam gives 10013, both reported through the
        // callback rather than thrown.
        assertEquals(Arrays.asList("error 10010", "error 10013"), events.log);
    }

    @Test
    public void shortRecordingAndFailedUploadAnswerErrors() {
        Events events = new Events();
        manager.startVoiceRecord(RecordParam.create().setMode(1).builder(), events);
        // Stopping right after recordStart makes the recording short enough to give error 10007.
        await(() -> events.log.size() == 1);
        manager.stopVoiceRecord();
        // The stub is stopped before the mode 2 recording, so that recording's upload fails with
        // 10009.
        server.stop();
        manager.startVoiceRecord(RecordParam.create().setMode(2).builder(), events);
        long end = System.currentTimeMillis() + 1200;
        // The same 1.2 s that record() uses, so this recording is not refused as short.
        await(() -> System.currentTimeMillis() > end);
        manager.stopVoiceRecord();
        await(() -> events.log.size() == 4);
        assertEquals(Arrays.asList("recordStart", "error 10007", "recordStart", "error 10009"), events.log);
    }

    private Events record(int mode) throws InterruptedException {
        Events events = new Events();
        manager.startVoiceRecord(RecordParam.create().setMode(mode).builder(), events);
        // isRecording is already true when startVoiceRecord returns.
        assertTrue(manager.isRecording());
        long end = System.currentTimeMillis() + 1200;
        // The wait polls the main looper, so callbacks posted there are delivered while the
        // recording runs.
        await(() -> System.currentTimeMillis() > end);
        manager.stopVoiceRecord();
        await(() -> events.log.size() == 2);
        assertEquals(Arrays.asList("recordStart", "recordFinish"), events.log);
        // onVolume must have been called at least once during the recording.
        assertTrue(events.volumes > 0);
        return events;
    }

    /** Runs main-thread work until done holds (at most 10 s). */
    static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        // Unlike DispatchRecorder.await, this one never fails on timeout; it just returns and
        // leaves the verdict to the assertions that follow.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs each callback; one that comes off the main thread is logged with " off main". */
    static class Events implements RecordCallback, PlayCallback {
        final List<String> log = new ArrayList<>();
        VoiceFileInfo info;
        int volumes;

        public void onStart(RecordParam param) { add("recordStart"); }
        public void onFinish(VoiceFileInfo info) { this.info = info; add("recordFinish"); }
        public void onError(int code, String msg, RecordParam param) { add("error " + code); }
        public void onStart() { add("playStart"); }
        public void onFinish() { add("playFinish"); }
        public void onError(int code, String msg) { add("error " + code); }
        public void onVolume(int volume, float gain) { volumes++; }

        private void add(String event) {
            // A callback logged with " off main" can never equal the expected lists, so any
            // off-thread callback fails the test.
            log.add(Looper.myLooper() == Looper.getMainLooper() ? event : event + " off main");
        }
    }
}
