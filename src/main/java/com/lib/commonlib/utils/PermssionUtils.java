package com.lib.commonlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 权限检查
 */
public class PermssionUtils {

    /**
     * True when this app holds the permission.
     */
    public static boolean checkPermision(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
