/*
 * Detects whether the screen has a notch or cutout and measures it in pixels, with one set of
 * checks per device family. The checks use reflection on vendor classes, hidden system properties,
 * framework dimen or string resources, and on API 28+ the platform's DisplayCutout. Most static
 * methods read the static context that only the constructor assigns, so an instance must be
 * created first; otherwise they throw NullPointerException, or fall back to false or 0 where they
 * catch exceptions. Reflection failures are caught and logged, leaving false, 0 or {0, 0}.
 * hasNotchGoogle differs because its answer is recorded later by a window-insets listener.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public class NotchPhoneUtils {

    private static final String TAG = "NotchPhoneUtils";

    /**
     * Shared by all instances: the static methods that need a Context but take none read whichever
     * one was set last, and smHeight also casts it to Activity.
     */
    private static Context context;
    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海

    /**
     * Second flag queried in hasNotchVivo; a true answer for either this flag or VIVO_NOTCH counts
     * as a notch.
     */
    public static final int VIVO_NOTCHO = 0x00000008;

    /**
     * Writes the static field, so the most recent Context passed in applies to every caller.
     */
    public NotchPhoneUtils(Context context) {
        this.context = context;
    }

    // 华为
    /**
     * 华为是否有刘海屏幕
     */
    public static boolean hasNotchHuawei() {
        // Reflectively calls the static hasNotchInScreen. If the class or method is absent, or the
        // call returns null (so its toString on the log line throws), the catch blocks leave ret
        // false and finally returns it.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            Object invoke = get.invoke(HwNotchSizeUtil);
            Log.e(TAG, "Huawei obj:" + invoke.toString());
            if (invoke != null) {
                // The comparison ignores case, so "true" and "TRUE" both give true.
                ret = invoke.toString().toUpperCase().equals("TRUE");
            } else Log.e(TAG, "Huawei obj is null!");
            Log.e(TAG, "hasNotchAtHuawei-ret:" + ret);
            return ret;
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hasNotchAtHuawei Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 华为获得刘海尺寸，失败时返回 {0, 0}
     */
    public static int[] getNotchSizeHuawei() {
        // Starts as {0, 0} so any caught failure returns that; on success it is replaced by
        // whatever array the vendor method returns.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "getNotchSizeAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "getNotchSizeAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "getNotchSizeAtHuawei Exception");
        } finally {
            return ret;
        }
    }

    // 小米
    /**
     * 小米是否有刘海屏幕
     */
    public static boolean hasNotchXiaoMi() {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class SystemProperties = cl.loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class);
            // Reads the ro.miui.notch property through the hidden SystemProperties.get; only the
            // exact string "1" counts as a notch.
            Object invoke = get.invoke(SystemProperties, "ro.miui.notch");
            Log.e(TAG, "Xiaomi obj:" + invoke.toString());
            if (invoke != null) {
                ret = invoke.toString().equals("1");
            } else Log.e(TAG, "Xiaomi obj is null!");
            return ret;
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "error hasNotchAtXiaomi ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "error hasNotchAtXiaomi NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "error hasNotchAtXiaomi Exception:" + e.getMessage());
        } finally {
            return ret;
        }
    }

    public static int getNotWidthXiaoMi() {
        int width = 0;
        // getIdentifier returns 0 when the framework has no such dimen, leaving the width at 0;
        // otherwise the width is the resource size converted to whole pixels.
        int resourceId = context.getResources().getIdentifier("notch_width", "dimen", "android");
        if (resourceId > 0) {
            width = context.getResources().getDimensionPixelSize(resourceId);
        }
        return width;
    }

    public static int getNotHeightXiaoMi() {
        int height = 0;
        // Same lookup as the width method, but for notch_height; the result is 0 when the resource
        // is absent.
        int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    // OPPO
    /**
     * OPPO是否有刘海屏幕
     */
    public static boolean hasNotchOPPO() {
        // True only when the package manager reports this system feature; no size is read here.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * OPPO刘海高度，取状态栏高度
     */
    public static int getNotHeightOPPO() {
        // The result is 0 whenever the status_bar_height resource is not found.
        return getStatusBarHeight();
    }

    public static int getNotWidthOPPO() {
        // A fixed value, neither measured from the device nor scaled by density, and the static
        // context is not used.
        return 324;
    }


    // VIVO
    /**
     * VIVO是否有刘海屏幕
     */
    public static boolean hasNotchVivo() {
        boolean result = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Both flags are queried through the same method. If either result is null, its
            // toString on the log line throws, and the exception path leaves result false.
            Object obj = get.invoke(FtFeature, VIVO_NOTCH);
            Object obj1 = get.invoke(FtFeature, VIVO_NOTCHO);
            Log.e(TAG, "Vivo obj:" + obj.toString() + "--obj1:" + obj1.toString());
            if (obj != null || obj1 != null) {
                // Either answer matching "true", ignoring case, is enough.
                result = obj.toString().toUpperCase().equals("TRUE") || obj1.toString().toUpperCase().equals("TRUE");
            } else Log.e(TAG, "Vivo obj is null!");
            return result;
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            Log.e(TAG, "hasNotchAtVivo Exception");
        } finally {
            return result;
        }

    }

    public static int getNotWidthVivo() {
        // 100 dp converted by dp2px, for example 300 px at density 3.0; this is a fixed size, not
        // read from the device.
        return dp2px(context, 100);
    }

    public static int getNotHeightVivo() {
        // 27 dp through the same conversion, for example 81 px at density 3.0.
        return dp2px(context, 27);
    }


    // 魅族
    /**
     * 魅族是否有刘海屏幕
     */
    public static boolean hasNotchMeiZu() {
        try {
            Class FtFeature = Class.forName("flyme.config.FlymeFeature");
            Field field = FtFeature.getDeclaredField("IS_FRINGE_DEVICE");
            // Reads a static boolean field, hence the null receiver. A missing class or field, or
            // any other failure, prints the trace and falls through to false. This method does not
            // use the static context.
            return (boolean) field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getNotWidthMeiZu() {
        int width = 0;
        // Same resource pattern as the Xiaomi size methods but for fringe_width; the result is 0
        // when the resource is undefined.
        int resourceId = context.getResources().getIdentifier("fringe_width", "dimen", "android");
        if (resourceId > 0) {
            width = context.getResources().getDimensionPixelSize(resourceId);
        }
        return width;
    }

    public static int getNotHeightMeiZu() {
        int height = 0;
        int resourceId = context.getResources().getIdentifier("fringe_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

    // Lenovo
    public static boolean hasNotchLenovo() {

        boolean ret = false;
        try{
            Resources res = context.getResources();
            // ret is true only when the identifier resolves and getString yields a non-empty
            // string. A 0 identifier leaves result null and ret false, and any exception also
            // leaves false.
            int resourceId = res.getIdentifier("config_screen_has_notch", "bool", "android");
            String result = (resourceId > 0?res.getString(resourceId):null);
            ret = (result == null ?false:!TextUtils.isEmpty(result));
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            return ret;
        }
    }

    // Samsung
    public static boolean hasNotchSamsung() {
        boolean ret = false;

        try {
            Resources res = context.getResources();
            // A non-empty cutout spec string in the framework resources counts as a notch; a
            // missing resource, an empty string or an exception gives false.
            int resourceId = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String spec = (resourceId > 0?res.getString(resourceId):null);
            if (spec == null || TextUtils.isEmpty(spec))
                ret = false;
            else
                ret = true;
        } catch (Exception e) {
            Log.e("Unity-Samsung", "Can not update hasDisplayCutout. " + e.toString());
            e.printStackTrace();
        }
        finally {
            return ret;
        }
    }

    // safeInsetTop
    public static int smHeight() {
        int ret = 0;
        try {
            // The cutout is read from the activity's current window insets.
            WindowInsets windowInsets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            // getDisplayCutout and getSafeInsetTop are reached by reflection. With no root insets
            // (the view is not attached) or no cutout, the call on null throws, and the catch
            // turns that into 0; below API 28 the method lookup fails the same way.
            Method getDisplayCutout = WindowInsets.class.getDeclaredMethod("getDisplayCutout");
            Object insets = getDisplayCutout.invoke(windowInsets);
            Method getSafeInsetTop = insets.getClass().getDeclaredMethod("getSafeInsetTop");
            ret = (int)getSafeInsetTop.invoke(insets);
        } catch (Exception e) {
            Log.e("Unity-Samsung", "Can not get smHeight. " + e.toString());
            e.printStackTrace();
        }
        finally {
            return ret;
        }
    }

    // LG
    public static boolean hasNotchLg() {
        boolean ret = false;
        try{
            Resources res = context.getResources();
            // Same resource check as hasNotchSamsung, but with a different log tag.
            int resourceId = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String result = (resourceId > 0?res.getString(resourceId):null);
            ret = (result == null ?false:!TextUtils.isEmpty(result));
        }catch (Exception e){
            Log.e("Unity-Lg", "Can not update hasDisplayCutout. " + e.toString());
            e.printStackTrace();
        }
        finally {
            return ret;
        }
    }

    // Google
    private static boolean ret;
    /**
     * On API 28+ this installs an insets listener on the decor view and returns the static ret at
     * once, so the answer reflects the last insets pass that already ran, and is false before any
     * pass. Each call replaces the previous listener. Below API 28 nothing ever sets ret, so the
     * result is false. The parameter hides the static context field.
     */
    public static boolean hasNotchGoogle(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            context.getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                    DisplayCutout cutout = insets.getDisplayCutout();
                    if (cutout == null) {
                        Log.e(TAG, "cutout==null, is not notch screen");
                        ret = false;
                    } else {
                        List<Rect> rects = cutout.getBoundingRects();
                        if (rects == null || rects.size() == 0) {
                            Log.e(TAG, "rects==null || rects.size()==0, is not notch screen");
                            ret = false;
                        } else {
                            Log.e(TAG, "rect size:" + rects.size());
                            ret = true;
                        }
                    }
                    // Insets are returned unchanged; the listener only observes them.
                    return insets;
                }
            });
        }
        return ret;
    }


    private static int dp2px(Context context, int dpValue) {
        // applyDimension multiplies by the display density and the cast truncates, so 27 dp at
        // density 2.75 is 74.25, which gives 74.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, context.getResources().getDisplayMetrics());
    }

    public static int getStatusBarHeight() {
        int height = 0;
        // Framework status_bar_height in pixels, or 0 if the identifier is not found.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            height = context.getResources().getDimensionPixelSize(resourceId);
        }
        return height;
    }

}
