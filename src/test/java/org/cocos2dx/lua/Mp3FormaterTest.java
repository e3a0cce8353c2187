/*
 * Checks that Mp3Formater turns 16-bit little-endian PCM into MP3 data smaller than its input, and
 * that a missing input file fails. It also checks that settings the encoder refuses make
 * encodeFile answer 3 without creating the output file.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app has loaded the encoder at start: a second of a tone becomes a smaller MP3; a missing input or refused settings fail. */
@RunWith(RobolectricTestRunner.class)
public class Mp3FormaterTest {
	@Test
	public void translatesPcmToMp3() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File pcm = new File(dir, "tone.pcm"), mp3 = new File(dir, "tone.mp3");
		// 32000 bytes hold 16000 two-byte samples: one second at 16000 samples per second.
		ByteBuffer tone = ByteBuffer.allocate(32000).order(ByteOrder.LITTLE_ENDIAN);
		// A 440 Hz sine with a peak of 8000, well inside the 16-bit range.
		for (int i = 0; i < 16000; i++) tone.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 16000)));
		Files.write(pcm.toPath(), tone.array());

		assertTrue(Mp3Formater.translateFormat(pcm.getPath(), mp3.getPath()));
		byte[] out = Files.readAllBytes(mp3.toPath());
		assertTrue(out.length > 0 && out.length < tone.capacity());
		// The output must begin with an MPEG frame sync, whose first 11 bits are set, or with an
		// ID3 tag.
		assertTrue((out[0] & 0xFF) == 0xFF && (out[1] & 0xE0) == 0xE0 || new String(out, 0, 3).equals("ID3"));
		assertFalse(Mp3Formater.translateFormat(new File(dir, "missing.pcm").getPath(), mp3.getPath()));
	}

	@Test
	public void refusedSettingsAnswer3AndWriteNothing() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		File pcm = new File(dir, "silence.pcm"), mp3 = new File(dir, "silence.mp3");
		Files.write(pcm.toPath(), new byte[3200]);
		// Only the fourth argument differs between the two initEncoder calls: 5 gives the answer
		// 3, and 1 gives 0.
		Mp3Formater.initEncoder(16000, 16000, 32, 5, 3);
		assertEquals(3, Mp3Formater.encodeFile(pcm.getPath(), mp3.getPath()));
		assertFalse(mp3.exists());
		Mp3Formater.initEncoder(16000, 16000, 32, 1, 3);
		assertEquals(0, Mp3Formater.encodeFile(pcm.getPath(), mp3.getPath()));
	}
}
