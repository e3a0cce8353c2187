/*
 * Static helpers for the SDK: manifest meta-data and asset config lookups, app version, resource
 * ids, debug logging, a device identifier, hashing, dialogs, a store page launch, a cache
 * directory, date text and remote log reporting. The one piece of shared state is isLogger, a
 * static flag that isLog sets and both logD overloads read. getUniqueId builds its result through
 * toMD5, and hmacSha1Encrypt turns its digest into text with bytesToHexString. Most methods catch
 * their exceptions, print the stack trace and return a fallback such as "", null or 0, so callers
 * must check for those values instead of catching errors.
 */
package com.meldelio.sdk.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import com.meldelio.sdk.common.constant.UrlConstant;
import com.meldelio.sdk.external.canstant.SDKConstant;

import java.io.File;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * SDK自己的工具类
 *
 */
public class BaseSDKUtil {

    private static final String TAG = SDKConstant.SDKTAG;
    /**
     * Starts false, so logD prints nothing until isLog(true) is called; the flag is process-wide,
     * not tied to any Context.
     */
    private static boolean isLogger = false;

    /**
     * 获取Meta参数
     */
    public static String getMetaParam(Context mContext, String key){
        // Returns "" when the application has no meta-data, when the key is missing, or when the
        // lookup throws. Any value type is turned into text by toString, so an integer meta-data
        // value of 100 comes back as "100".
        String param = "";
        try {
            ApplicationInfo applicationInfo = mContext.getApplicationContext().getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null){
                Object obj = applicationInfo.metaData.get(key);
                if (obj != null){
                   param = obj.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }
    /**
     * 控制是否显示日志
     *
     * @param isLog true 显示日志，false 不显示日志
     */
    public static boolean isLog(boolean isLog) {
        // Returns the value just stored, so callers can set the flag and test it in one
        // expression.
        isLogger = isLog;
        return isLogger;
    }

    public static void logD(String log) {
        if (isLogger) {
            // Prefixing "" turns a null log into the text "null".
            Log.d(TAG, "" + log);
        }
    }

    public static void logD(String tag, String log) {
        if (isLogger) {
            Log.d(tag, "" + log);
        }
    }


    /**
     * 返回设备标识信息
     * 得到设备Deviceid
     *
     * @param context
     * @return
     */
    public static String getUniqueId(Context context) {

        // Builds "35" followed by 13 digits, each the length mod 10 of one Build field. For
        // example, a BRAND of "google" (6 chars) adds the digit 6.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10);

        String serial = "";

        try {

            // serial was just set to empty, so this branch always runs and ANDROID_ID is always
            // looked up.
            if (TextUtils.isEmpty(serial)) {
                //先获取android_id
                serial = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                // With no ANDROID_ID, and also when the reflective read below throws, serial
                // becomes a random UUID, so the returned ID changes on every call.
                if (TextUtils.isEmpty(serial)) {
                    Build.class.getField("SERIAL").get(null).toString();
                    serial = UUID.randomUUID().toString();
                }
            } else {
                return "";
            }
            // The two string hash codes become the high and low 64 bits of a UUID, whose text form
            // is hashed with MD5 into 32 hex characters.
            return toMD5(new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString());
        } catch (Exception e) {
            serial = UUID.randomUUID().toString();
        }
        return toMD5(new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString());
    }

    //  计算MD5并转化为HEX
    public static String toMD5(String str) {
        String strMD5 = "";
        try {
            // getBytes with no charset uses the platform default encoding, so non-ASCII input
            // hashes according to that encoding.
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            byte[] input = digest.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < input.length; i++) {
                // Masking with 0xFF treats the byte as unsigned; a byte of 0x0A gives "a", which
                // the next step pads to "0a", so the result is always 32 lowercase hex characters.
                String tmp = Integer.toHexString(input[i] & 0xFF);
                if (tmp.length() < 2) {
                    sb.append(0);
                }
                sb.append(tmp);
            }
            strMD5 = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable, the input itself comes back unhashed.
            strMD5 = str;
        }
        return strMD5;
    }

    /**
     * 签名值
     *
     * @param value
     * @param key
     * @return
     */
    public static String hmacSha1Encrypt(String value, String key) {
        // Any failure, including a null key or value, is caught and leaves the result as "". On
        // success it is 40 lowercase hex characters, because HMAC-SHA1 yields 20 bytes. Both key
        // and value are encoded as UTF-8.
        String encode = "";
        try {
            byte[] keyBytes = key.getBytes("UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            // 完成 Mac 操作
            byte[] rawHmac = mac.doFinal(value.getBytes("UTF-8"));
            encode = bytesToHexString(rawHmac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encode;
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        // A null or empty array gives null rather than "", so callers must handle null.
        if (bytes == null || bytes.length <= 0) {
            return null;
        }
        for (int i = 0; i < bytes.length; i++) {
            int v = bytes[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 返回当前程序的版本号
     */
    public static String getVersionName(Activity context) {
        // Stays null if the package lookup throws; the exception is swallowed without logging.
        String version = null;
        try {
            // ---get the package info---
            String pkName = context.getPackageName();
            version = context.getPackageManager().getPackageInfo(pkName, 0).versionName;

        } catch (Exception e) {
        }
        return version;
    }

    /**
     * 返回当前程序的VersionCode
     */
    public static int getVersionCode(Context context) {
        // Returns 0 when the package is not found. Only NameNotFoundException is caught, so other
        // runtime errors reach the caller.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 从资源配置文件中获取配置信息
     */
    public static String getPropertiesParameter(Context ctx, String propertiesName) {
        // Re-reads assets/sdk_config.cfg on every call, with no caching. Returns null if the file
        // cannot be opened or the key is absent.
        String value = null;
        try {
            Properties properties = new Properties();
            InputStream inputStream = ctx.getAssets().open("sdk_config.cfg");
            // The finally block closes the stream even when load fails, and the exception then
            // reaches the outer catch.
            try {
                properties.load(inputStream);
            } finally {
                inputStream.close();
            }
            value = properties.getProperty(propertiesName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 功能:
     * 加载对话框
     *
     * @param context 接收参数
     * @return :
     * 返回类型: None
     */
    public static void showDiolog(final Context context, int messageId) {
        // messageId is a string resource id. The dialog has one button, which only dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(messageId);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The context must be an Activity: any other Context makes this cast throw
        // ClassCastException. No dialog is shown for an Activity that is finishing, which avoids
        // showing a window for a closing screen.
        Activity activity = (Activity) context;
        if (!activity.isFinishing()) {
            builder.show();
        }
    }

    /**
     * 功能:
     * 跳转到 Google Play 的应用详情页
     *
     * @param context 接收参数
     * @return :
     * 返回类型: None
     */
    public static void launchAppDetail(Context context, String appMarketName) {
        try {
            String packageName = context.getPackageName();
            if (TextUtils.isEmpty(packageName))
                return;
            Uri uriTwoParam = Uri.parse("market://details?id=" + packageName);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uriTwoParam);
            if (!TextUtils.isEmpty("com.android.vending"))
                intent.setPackage("com.android.vending");
            // NEW_TASK lets a non-Activity context start the intent. If no app can handle it, the
            // thrown exception is caught and only printed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 功能：
     * 获得文件路径，目录不存在时创建
     *
     * @return :   返回类型：String
     */
    public static String getFilePath(Context context, String dir) {
        // This fixed path is the fallback. The preferred choices, in order, are external files
        // dir(dir) when storage is mounted, then external cache dir plus dir, otherwise internal
        // files dir plus dir, then internal cache dir plus dir.
        String directoryPath = "/mnt/sdcard/" + "Android/data/" + context.getPackageName() + "/cache/";
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File file = context.getExternalFilesDir(dir);
                File file2 = context.getExternalCacheDir();
                if (file != null) {
                    // getExternalFilesDir already includes dir in its path, so it is not appended
                    // again here, unlike the other branches.
                    directoryPath = file.getAbsolutePath();
                } else if (file2 != null) {
                    directoryPath = file2.getAbsolutePath() + File.separator + dir;
                }
            } else {
                File file = context.getFilesDir();
                File file2 = context.getCacheDir();
                if (file != null) {
                    directoryPath = file + File.separator + dir;
                } else if (file2 != null) {
                    directoryPath = file2 + File.separator + dir;
                }
            }
            File cache = new File(directoryPath);
            if (!cache.exists()) {
                // The result of mkdirs is ignored, so the path is returned even if the directory
                // could not be created.
                cache.mkdirs();
            }
            return directoryPath;
        } catch (Exception e) {
            e.printStackTrace();
            return directoryPath;
        }
    }

    /**
     * 功能:
     * 获取清单文件Meta标签的值
     *
     * @param activity 接收参数
     * @param key      键
     * @return :
     * 返回类型: Integer
     */
    public static Integer getMetaData(Activity activity, String key) {
        // Bundle.getInt gives 0 when the key is missing or not an int, so 0 cannot be told apart
        // from a stored 0.
        Integer value = 0;
        try {
            ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                if (applicationInfo.metaData != null) {
                    value = applicationInfo.metaData.getInt(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    // 获取布局资源id
    public static int getResLayoutId(Context context, String key) {
        // getIdentifier returns 0 when no layout has this name.
        return context.getResources().getIdentifier(key, "layout", context.getPackageName());
    }

    // 获取style得资源 id
    public static int getResStyleId(Context context, String key) {
        // Like getResLayoutId, this returns 0 when the style name is unknown.
        return context.getResources().getIdentifier(key, "style", context.getPackageName());
    }

    /**
     * @param context
     * @param key
     * @return 获取 values->dimens.xml中的dimen值
     */
    public static int getDimenValue(Context context, String key) {
        int dimensionPixelSize = 0;
        try {
            Resources resources = context.getResources();
            // An unknown name gives identifier 0, and getDimensionPixelSize then throws
            // NotFoundException, which is caught so the method returns 0.
            int identifier = resources.getIdentifier(key, "dimen", context.getPackageName());
            dimensionPixelSize = resources.getDimensionPixelSize(identifier);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return dimensionPixelSize;
    }

    /**
     * @param strNum
     * @return 输入的是否全为数字
     */
    public static boolean inNumeric(String strNum) {
        // The pattern allows zero or more ASCII digits over the whole string: "123" gives true,
        // "-1" and "1.5" give false, and an empty string gives true. A null argument makes matcher
        // throw NullPointerException.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(strNum);
        return matcher.matches();
    }

    /**
     * 将毫秒值转为日期字符串
     *
     * @param dateTime
     * @return
     */
    public static String getDate(long dateTime) {
        // HH is the 24-hour clock, so 13:05 prints as 13:05. The device's default time zone
        // applies.
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        // Locale.ENGLISH affects only the calendar's locale settings; the output pattern has no
        // month or day names.
        calendar.setTimeInMillis(dateTime);
        return DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar).toString();
    }

    /**
     * 上报日志
     */
    public static void escalationLogMethod(String method, String parameter) {

        // Fire and forget: the request runs asynchronously through xUtils and every callback is
        // empty, so failures are silently dropped and never retried.
        RequestParams params = new RequestParams(UrlConstant.WRITE_LOG);
        params.addBodyParameter("sign", "android");
        StringBuffer buffer = new StringBuffer();
        // Builds text such as "describe:pay,<br/>times:<millis>, <br/>parameter:id=1" for method
        // "pay" and parameter "id=1".
        buffer.append("describe:").append(method).append(",").append("<br/>").append("times:").append(System.currentTimeMillis()).append(", ").append("<br/>").append("parameter:").append(parameter);
        params.addBodyParameter("content", buffer.toString());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
