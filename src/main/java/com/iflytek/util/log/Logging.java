package com.iflytek.util.log;

import android.util.Log;

/**
 * 日志
 */
public class Logging {

	private static final String TAG = "Logging";

	/**
	 * Debug logging is on when the tag "Logging" is loggable at DEBUG
	 * (adb shell setprop log.tag.Logging DEBUG).
	 */
	public static boolean isDebugLogging() {
		return Log.isLoggable(TAG, Log.DEBUG);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}
}
