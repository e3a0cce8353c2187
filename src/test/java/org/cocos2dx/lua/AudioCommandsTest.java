/*
 * Checks that the AudioStartRecord command records microphone input into the named file until
 * AudioStop, producing AMR data. It also checks that a start without file_name writes no file.
 * AudioEngineTest feeds the microphone before the activity starts.
 */
package org.cocos2dx.lua;

import static com.lanvoro.voice.lib.audio.AudioEngineTest.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanvoro.voice.lib.audio.AudioEngineTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class AudioCommandsTest {

    @Test
    public void audioStartRecordRecordsIntoTheFileUntilAudioStop() throws Exception {
        AudioEngineTest.feedMicrophone(8000);
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        File file = new File(activity.getFilesDir(), "game.amr");
        assertEquals("", AppInterface.callJava("AudioStartRecord", "{}", ""));
        assertEquals("", AppInterface.callJava("AudioStartRecord", new JSONObject().put("file_name", file.getPath()).toString(), ""));
        // Recording runs in the background, so the test waits until the file has grown past 100
        // bytes.
        await(() -> file.length() > 100);
        assertEquals("", AppInterface.callJava("AudioStop", "", ""));
        // Two reads 200 ms apart must match, showing that writing stopped after AudioStop.
        Thread.sleep(200);
        long length = file.length();
        Thread.sleep(200);
        assertEquals(length, file.length());
        // AMR files begin with the magic text "#!AMR".
        assertTrue(new String(Files.readAllBytes(file.toPath())).startsWith("#!AMR"));
        // The call without file_name recorded nothing.
        assertArrayEquals(new String[]{"game.amr"}, activity.getFilesDir().list((dir, name) -> name.endsWith(".amr")));
    }
}
