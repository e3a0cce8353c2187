/*
 * Reads and writes booleans in one private file named commonlib; a key never written reads as the
 * caller's default.
 */
package com.lib.commonlib.utils;

import android.content.Context;

/**
 * Values kept in one private preferences file.
 */
public class SharedPreferencesUtil {

    private static final String NAME = "commonlib";

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void putBooleanValue(Context context, String key, boolean value) {
        // apply returns before the value reaches disk, though a read in this process sees the new
        // value at once.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
