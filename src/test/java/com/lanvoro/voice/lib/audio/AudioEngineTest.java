/*
 * Exercises AudioEngine under Robolectric. Microphone frames are encoded into packets that the
 * data callback queues. Those packets are then fed back through addData to check several things:
 * per-stream level reports, user volume, removed contexts, one-frame packets, streams of an
 * undecoded encode type, and Bluetooth headset routing. feedMicrophone replaces the AudioRecord
 * source with a square wave and is also used by the library tests. Each test gets the engine from
 * startEngine and releases it in finally.
 */
package com.lanvoro.voice.lib.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import com.lib.commonlib.CommonLib;
import com.norletix.audio.codec.utils.Pcm2AmrRateLevel;
import com.norletix.audio.model.AudioParam;
import com.norletix.audio.model.ByteAudioData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioEngineTest {

    /**
     * The microphone gives 20 ms frames of a square wave of the given amplitude.
     */
    public static void feedMicrophone(final int amplitude) {
        // The provider supplies the source for AudioRecord reads from now on; the 20 ms sleep
        // paces each read like a device frame.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] pcm, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so a stopping record thread still sees it.
                    Thread.currentThread().interrupt();
                }
                for (int i = 0; i < size; i++) {
                    // Alternates the sign sample by sample; for 8000 the samples are 8000, -8000,
                    // 8000, and so on.
                    pcm[offset + i] = (short) (i % 2 == 0 ? amplitude : -amplitude);
                }
                return size;
            }
        });
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 2000 checks 10 ms apart, about 20 seconds, followed by one final check that fails
        // the test on timeout.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Filled by the data callback on the engine's thread, and read by the test with timed polls.
     */
    private final BlockingQueue<byte[]> packets = new LinkedBlockingQueue<>();

    /**
     * Records until a packet made only of frames of this amplitude is sent.
     */
    private byte[] record(AudioEngine engine, int amplitude) throws InterruptedException {
        feedMicrophone(amplitude);
        // Drops packets left over from an earlier recording or amplitude.
        packets.clear();
        engine.getAudioRecord().start();
        // The first packet is discarded, since it may hold frames read before the new amplitude
        // took effect; the second one is kept, and is null after five seconds without one.
        packets.poll(5, TimeUnit.SECONDS);
        byte[] packet = packets.poll(5, TimeUnit.SECONDS);
        engine.getAudioRecord().stop();
        return packet;
    }

    private static ByteAudioData packet(String context, byte[] data, long timeStamp) {
        return packet(context, data, timeStamp, AudioParam.AUDIO_FORMAT_AMR);
    }

    private static ByteAudioData packet(String context, byte[] data, long timeStamp, byte type) {
        ByteAudioData packet = new ByteAudioData();
        packet.setContext(context);
        packet.setData(data);
        packet.setVoiceEncodeType(type);
        packet.setTimeStamp(timeStamp);
        return packet;
    }

    /**
     * The engine on the test's application, its encoded packets kept in packets.
     */
    private AudioEngine startEngine() {
        CommonLib.getInstance().setContext(RuntimeEnvironment.getApplication());
        AudioEngine engine = AudioEngine.getInstance().setAudioParam(new AudioParam());
        engine.init();
        // Queues a copy of each packet's bytes, so later writes to the engine's array cannot
        // change a kept packet.
        engine.setDataCallback((type, data, volume) -> packets.add(((ByteAudioData) data).getData().clone()));
        return engine;
    }

    @Test
    public void recordedPacketsMixByLevelAndUserVolume() throws Exception {
        AudioEngine engine = startEngine();
        try {
            // Amplitudes 20000 and 300 give two packets whose mixed levels must differ.
            byte[] loud = record(engine, 20000);
            byte[] quiet = record(engine, 300);

            Map<String, Integer> levels = new ConcurrentHashMap<>();
            Map<String, Float> volumes = new ConcurrentHashMap<>();
            engine.setVolumeCallback((id, level) -> levels.put(id, level));
            engine.setVolumeSizeCallback((id, volume) -> volumes.put(id, volume));
            engine.startPlay();
            engine.addData(packet("loud", loud, 0));
            engine.addData(packet("quiet", quiet, 0));
            // Levels are reported per context, so two keys mean both packets were mixed.
            await(() -> levels.size() == 2);
            // Removing loud's entry makes the await after the volume change wait for a fresh
            // report.
            int full = levels.remove("loud");
            assertTrue(full > levels.get("quiet"));

            // The 0.1 setting must come back unchanged through the volume size callback, and the
            // next loud packet must report a level below full.
            engine.setUserVolume("loud", 0.1f);
            assertEquals(0.1f, volumes.get("loud"), 0f);
            engine.addData(packet("loud", loud, 1));
            await(() -> levels.containsKey("loud"));
            assertTrue(levels.get("loud") < full);

            // After removeContext, a loud packet sent together with a quiet one gives no loud
            // level; quiet's report shows that the mix ran.
            engine.removeContext("loud");
            levels.clear();
            engine.addData(packet("loud", loud, 2));
            engine.addData(packet("quiet", quiet, 1));
            await(() -> levels.containsKey("quiet"));
            assertFalse(levels.containsKey("loud"));
        } finally {
            engine.release();
        }
    }

    /**
     * A one-frame packet, then whole ones with a stream of an encode type the mix does not decode:
     * each whole packet mixes, and the other stream is never heard.
     */
    @Test
    public void packetsOfAnyLengthMixOnceAndUndecodedStreamsNotAtAll() throws Exception {
        AudioEngine engine = startEngine();
        try {
            byte[] loud = record(engine, 20000);
            Map<String, Integer> heard = new ConcurrentHashMap<>();
            engine.setVolumeCallback((id, level) -> heard.merge(id, 1, Integer::sum));
            engine.startPlay();
            // This packet holds only the first getEncodeAudioLen(loud, 0) bytes of the recording,
            // one frame.
            engine.addData(packet("a", Arrays.copyOf(loud, Pcm2AmrRateLevel.getEncodeAudioLen(loud, 0)), 0));
            await(() -> heard.containsKey("a"));
            // "x" comes after "a" in the buffer's order, so both are taken in one mix.
            for (int i = 1; i <= 5; i++) {
                // Five whole packets with timestamps 1 to 5 follow the one-frame packet.
                engine.addData(packet("a", loud, i));
            }
            // The same AMR bytes, but marked as AAC.
            engine.addData(packet("x", loud, 0, AudioParam.AUDIO_FORMAT_AAC));
            // A count of 4 includes the one-frame packet, so at least three whole packets have
            // been mixed by now. x, though buffered alongside them, must never be reported.
            await(() -> heard.get("a") >= 4);
            assertFalse(heard.containsKey("x"));
        } finally {
            engine.release();
        }
    }

    @Test
    public void bluetoothHeadsetGetsTheAudioUnlessItLeavesWithinASecond() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AudioEngine engine = startEngine();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        try {
            // Connected and then disconnected in one burst, so the headset leaves within the
            // second and SCO must stay off.
            bluetooth(app, BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_DISCONNECTED);
            assertFalse(audio.isBluetoothScoOn());
            // Connected alone, and after two seconds SCO must be on.
            bluetooth(app, BluetoothProfile.STATE_CONNECTED);
            assertTrue(audio.isBluetoothScoOn());
        } finally {
            engine.release();
        }
    }

    /**
     * Broadcasts the headset's states, then lets two seconds pass on the engine's thread.
     */
    private static void bluetooth(Application app, int... states) {
        for (int state : states) {
            app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED).putExtra(BluetoothProfile.EXTRA_STATE, state));
        }
        // Two seconds on the main looper's clock pass the one-second window, and then the tasks
        // posted to CommonLib's back looper run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shadowOf(CommonLib.getInstance().getBackLooper()).idle();
    }
}
