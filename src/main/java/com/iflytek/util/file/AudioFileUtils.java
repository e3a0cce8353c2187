/*
 * Decides whether a path names an audio file by checking whether its lowercased text ends with one
 * of a fixed list of suffixes. A null path is never audio, and a path with no listed suffix, such
 * as "a.txt", returns false.
 */
package com.iflytek.util.file;

import java.util.Locale;

/**
 * 音频文件判断
 */
public class AudioFileUtils {

	private static final String[] AUDIO_SUFFIXES = {".spx", ".amr", ".wav", ".pcm", ".mp3", ".aac", ".m4a", ".ogg", ".opus"};

	/**
	 * Judged by the file name's extension, ignoring case.
	 */
	public static boolean isAudioFile(String path) {
		if (path == null) {
			return false;
		}
		// Locale.ROOT keeps the lowering the same on every device locale, so "CLIP.WAV" becomes
		// "clip.wav" and matches ".wav".
		String lower = path.toLowerCase(Locale.ROOT);
		for (String suffix : AUDIO_SUFFIXES) {
			if (lower.endsWith(suffix)) {
				return true;
			}
		}
		return false;
	}
}
