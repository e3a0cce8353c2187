package com.lib.commonlib.utils;

import android.util.Log;

/**
 * Logs under the voice library's tag (VoiceConstant.LogTag). A null message is logged as "null"
 * rather than making android.util.Log throw.
 */
public class MLog {

    private static final String TAG = "RealTimeVoice";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
