/*
 * Manages the SDK's download folder and provides small file helpers. doSDCard checks that external
 * storage is mounted, then on an xUtils background task sets SDPATH to the download folder and
 * records two values: its total byte size, counted through all subfolders, in downloadSize, and
 * its count of top-level entries in fileAmount. Only after that does it run a deleteSomeFiles
 * overload, which reads those three statics. downloadImagesByUrl saves a file into the folder and
 * starts that cleanup whenever the folder's entry count is a multiple of 200. The other methods
 * measure and format sizes, look for files in assets or the download folder, open streams and map
 * extensions to MIME types.
 */
package com.meldelio.sdk.common.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Environment;

import com.meldelio.sdk.external.canstant.SDKConstant;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 文件操作工具类<br>
 */
public class FileUtil {

    private static final String TAG = SDKConstant.SDKTAG;

    /**
     * Set only by the doSDCard background tasks. Until one has run it is empty, so getFiles
     * resolves names against "/" followed by the name.
     */
    private static String SDPATH = "";

    /**
     * Entry count of the download folder, set by the last successful download in
     * downloadImagesByUrl.
     */
    private static int count = 0;

    /**
     * Total bytes of the download folder from the last doSDCard run, read by deleteSomeFiles.
     */
    private static long downloadSize;

    /**
     * Top-level entry count of the download folder from the last doSDCard run, read by
     * deleteSomeFiles.
     */
    private static int fileAmount;

    public static void doSDCard(final Context context) {
        try {
            // 判断sd卡是否存在
            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED);
            // When storage is not mounted nothing is scheduled, and the shared statics keep their
            // earlier values.
            if (sdCardExist) {
                //删除过期文件
                x.task().run(new Runnable() {
                    @Override
                    public void run() {
                        // These assignments must come before the delete call, because
                        // deleteSomeFiles takes no path, size or count arguments and reads these
                        // statics instead.
                        SDPATH = BaseSDKUtil.getFilePath(context, "download");
                        downloadSize = FileUtil.getAutoFileOrFilesSize(SDPATH);
                        fileAmount = FileUtil.getFileAmount(SDPATH);
                        FileUtil.deleteSomeFiles();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as the one-argument version, but the cleanup uses the caller's limits:
     * filesSizePara in MB, filesAmountPara as an entry count and filesTimePara in hours.
     */
    public static void doSDCard(final Context context, final long filesSizePara, final int filesAmountPara, final long filesTimePara) {
        try {
            // 判断sd卡是否存在
            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED);
            if (sdCardExist) {
                //删除过期文件
                x.task().run(new Runnable() {
                    @Override
                    public void run() {
                        SDPATH = BaseSDKUtil.getFilePath(context, "download");
                        downloadSize = FileUtil.getAutoFileOrFilesSize(SDPATH);
                        fileAmount = FileUtil.getFileAmount(SDPATH);
                        FileUtil.deleteSomeFiles(filesSizePara, filesAmountPara, filesTimePara);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final int SIZETYPE_B = 1;// 获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2;// 获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3;// 获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4;// 获取文件大小单位为GB的double值
    /**
     * Extension fragments that isContain matches against; they are the same keys getMimeType maps.
     */
    static String[] lanjieStr = {"png", "jpeg", "gif", "jpg", "json", "js", "mp3", "zzp", "bin"};

    /**
     * Substring test that is case-sensitive: "logo.png?x=1" matches, "logo.PNG" does not, and
     * "a.jsp" matches through "js". A null s throws.
     */
    public static boolean isContain(String s) {
        for (String str : lanjieStr) {
            if (s.contains(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取文件指定文件的指定单位的大小<br>
     * <p>
     * 文件或者文件大小
     *
     * @param sizeType 获取大小的类型1为B、2为KB、3为MB、4为GB
     * @return double值的大小
     */
    public static double getFileOrFilesSize(String path, int sizeType) {
        // blockSize stays 0 when measuring throws, for example when a directory cannot be listed.
        File file = new File(path);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FormetFileSize(blockSize, sizeType);
    }

    /**
     * Same measurement as getFileOrFilesSize, but it returns raw bytes without rounding.
     */
    public static long getAutoFileOrFilesSize(String path) {
        File file = new File(path);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return blockSize;
    }

    /**
     * 获取文件（File）的大小
     */
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        // A missing file is created empty as a side effect and counts as 0 bytes. If the parent
        // folder is missing, createNewFile throws and the exception reaches the caller.
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            try {
                // The size comes from available() on a freshly opened stream. The finally block
                // closes the stream even if that call throws.
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            f.createNewFile();
        }
        return size;
    }

    /**
     * 获取文件指定文件的大小
     */
    private static long getFileSizes(File f) throws Exception {
        long size = 0;
        // listFiles returns null for a folder that cannot be listed, so the loop then throws, and
        // the public callers turn that into a total of 0.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * Counts direct children only, so a subfolder counts as one entry. A missing path gives a null
     * list, and the caught exception leaves 0.
     */
    public static int getFileAmount(String path) {
        int amount = 0;
        try {
            File file = new File(path);
            File[] list = file.listFiles();
            for (int i = 0; i < list.length; i++) {
                amount += 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return amount;
    }

    public static boolean isFileExists(Context mContext, String fileName) {
        boolean isHave = false;
        AssetManager assetManager = mContext.getAssets();
        try {
            // Only the root of assets is listed, so "img/a.png" never matches. Each name must
            // equal the trimmed fileName exactly.
            String str[] = assetManager.list("");
            for (int i = 0; i < str.length; i++) {
                if (str[i].equals(fileName.trim())) {
                    isHave = true;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return isHave;
    }

    /**
     * 从SD卡获取文件流
     */
    public static FileInputStream getFiles(String fileName) {
        File file = null;
        FileInputStream fis = null;
        // 判断sd卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            try {
                // SDPATH comes from doSDCard. The caller owns the returned stream and must close
                // it. The method returns null if storage is unmounted or the file cannot be
                // opened.
                file = new File(SDPATH + "/" + fileName);
                fis = new FileInputStream(file);
                return fis;
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * 从ASSETS获取文件流
     */
    public static InputStream getFromAssets(Resources mResource, String fileName) {
        try {
            // Returns null when the asset cannot be opened, for example because the name does not
            // exist. Closing the stream is the caller's job.
            return mResource.getAssets().open(fileName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 判断文件是否存在
     */
    public static boolean fileIsExists(Context appContext, String strFile) {
        try {
            // The path is built from getFilePath directly rather than SDPATH, so this works even
            // before doSDCard has run.
            File f = new File(BaseSDKUtil.getFilePath(appContext, "download") + "/" + strFile);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 判断文件存储了多久/小时
     * 文件
     */
    public static long getFileModifTime(File file) {
        long diff = 0;
        try {
            // Integer division truncates to whole hours: a file modified 90 minutes ago gives 1.
            // lastModified returns 0 for a missing file, which yields the hours since the epoch.
            diff = (new Date().getTime() - file.lastModified()) / 1000 / 60 / 60;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

        return diff;
    }

    //清空所有下载文件
    static void deleteAllFiles(File root) {
        // Deletes everything below root but keeps root itself. A folder's children are removed
        // before the folder, so the folder is empty when its own delete runs. For a plain file
        // listFiles returns null, so the nested call on it does nothing.
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) { // 判断是否为文件夹
                    deleteAllFiles(f);
                    try {
                        f.delete();
                    } catch (Exception e) {
                    }
                } else {
                    if (f.exists()) { // 判断是否存在
                        deleteAllFiles(f);
                        try {
                            f.delete();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
    }

    //删除过期的下载文件
    private static void deleteSomeFiles() {
        // Only top-level entries are candidates. File.delete returns false on a non-empty folder,
        // so such folders stay.
        File files[] = new File(SDPATH).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.exists()) { // 判断是否存在
                    long hours = getFileModifTime(f);
                    // The default limits are a total above 209715200 bytes (200 MB) or more than
                    // 4000 entries. This test does not change inside the loop, so either every
                    // entry older than 48 hours is removed or none is.
                    if (downloadSize > 200 * 1024 * 1024 || fileAmount > 4000) {
                        if (hours > 48) //大于2天
                        {
                            try {
                                f.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }
        }
    }

    private static void deleteSomeFiles(long filesSize, int filesAmount, long filesTime) {
        File files[] = new File(SDPATH).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.exists()) { // 判断是否存在
                    long hours = getFileModifTime(f);
                    // These limits are inclusive. A filesSize of 50 means 52428800 bytes. A
                    // filesTime of 0 makes every entry old enough to delete once a limit is
                    // reached.
                    if (downloadSize >= filesSize * 1024 * 1024 || fileAmount >= filesAmount) {
                        if (hours >= filesTime) {
                            try {
                                f.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }
        }
    }


    /**
     * Uses "#.00" with the default locale's symbols: 1536 gives "1.50KB", 500 gives "500.00B" and
     * 0 gives "0B". The decimal separator follows the locale.
     */
    private static String FormetFileSize(long fileS) {// 转换文件大小
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0L)
            fileSizeString = "0B";
        else if (fileS < 1024L)
            fileSizeString = df.format((double) fileS) + "B";
        else if (fileS < 1048576L)
            fileSizeString = df.format((double) fileS / 1024.00D) + "KB";
        else if (fileS < 1073741824L)
            fileSizeString = df.format((double) fileS / 1048576.00D) + "MB";
        else
            fileSizeString = df.format((double) fileS / 1073741824.00D) + "GB";
        return fileSizeString;
    }

    /**
     * Rounds to two decimals through the formatted string, written with a point whatever the
     * locale so that it parses back: 1536 with sizeType 2 gives 1.5. An unknown sizeType returns
     * 0.0.
     */
    private static double FormetFileSize(long fileS, int sizeType) {// 转换文件大小
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        double fileSizeLong = 0.00;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024.00D));
                break;
            case SIZETYPE_MB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576.00D));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824.00D));
                break;
            default:
                break;
        }
        return fileSizeLong;
    }

    /**
     * 特定本地文件 缓存方式
     *
     * @param mContext
     * @param url
     * @param filesSize   MB为单位（存储在sdcard的特定路径）
     * @param filesAmount 存储文件数量
     * @param filesTime   小时为单位
     */
    public static void downloadImagesByUrl(final Context mContext, final String url, String
            saveFileName, final long filesSize, final int filesAmount, final long filesTime) {
        RequestParams params = new RequestParams(url);
        try {
            // The file is saved directly inside the download folder under saveFileName.
            String saveFilePath =
                    BaseSDKUtil.getFilePath(mContext, "download") + "/" + saveFileName;
            File saveFile = new File(BaseSDKUtil.getFilePath(mContext, "download"));
            // The folder is created before the request so the save path's parent exists. If this
            // block throws, params go out without a save path.
            if (!saveFile.exists()) {
                saveFile.mkdirs();
            }

            params.setSaveFilePath(saveFilePath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only success is handled. Errors and cancellations do nothing.
        x.http().get(params, new Callback.CommonCallback<File>() {

            @Override
            public void onSuccess(File result) {
                try {
                    // Counts the folder's top-level entries after the save. Cleanup starts when
                    // the count is a multiple of 200, for example at 200 or 400 entries.
                    count = getFileAmount(BaseSDKUtil.getFilePath(mContext, "download"));
                    if (count % 200 == 0) {
                        // Setting all three limits to 0 selects the built-in rule of 200 MB, 4000
                        // entries and 48 hours. Any other combination is passed through as given.
                        if (filesSize == 0 && filesAmount == 0 && filesTime == 0) {
                            doSDCard(mContext.getApplicationContext());
                        } else {
                            doSDCard(mContext.getApplicationContext(), filesSize, filesAmount, filesTime);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 获取mime-type
     */
    public static String getMimeType(String fileExtension) {
        // Matches exact lowercase extensions without the dot. An unknown extension returns "", and
        // a null one throws because a String switch calls hashCode.
        String conType = "";
        switch (fileExtension) {
            case "png":
                conType = "image/png";
                break;
            case "jpeg":
                conType = "image/jpeg";
                break;
            case "jpg":
                conType = "image/jpeg";
                break;
            case "gif":
                conType = "image/gif";
                break;
            case "json":
                conType = "application/json";
                break;
            case "js":
                conType = "application/x-javascript";
                break;
            case "mp3":
                conType = "audio/mpeg";
                break;
            case "zzp":
                conType = "application/octet-stream";
                break;
            case "bin":
                conType = "application/octet-stream";
                break;
            default:
                conType = "";
                break;
        }
        return conType;
    }
}
