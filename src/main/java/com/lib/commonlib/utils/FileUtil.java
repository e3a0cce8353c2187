package com.lib.commonlib.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtil {

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Copies an asset to destPath, replacing the file there. A missing asset copies nothing; the
     * failure is only logged.
     */
    public static void copyFilesFassets(Context context, String assetName, String destPath) {
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(destPath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            MLog.e("copy asset " + assetName + " fail : " + e);
        }
    }
}
