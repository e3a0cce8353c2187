/*
 * Shows toasts from any thread. showToast calls safeToast directly when the current thread is
 * named "main", and otherwise posts it through a lazily created Handler on the main looper.
 * safeToast reuses one Toast held in a SoftReference, updating its text and showing it again. It
 * builds a new Toast only when none exists or the reference has been cleared. ToastWithImage
 * builds a new centered toast on each call.
 */
package com.meldelio.sdk.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.ref.SoftReference;

/**
 * Toast 工具类<br>
 */
public class ToastUtil {

    /**
     * Only static methods are offered, so instances are blocked.
     */
    private ToastUtil() {
    }

    private static Toast mShortToast;
    private static Toast mLongToast;
    private static Handler handler;

    /**
     * Shared by both safeToast overloads. The soft reference lets the garbage collector reclaim
     * the toast when memory is short, and the toast keeps the context it was first created with.
     */
    private static SoftReference<Toast> mToast;

    /**
     * 显示图片的Toast
     *
     * @param context      当前的上下文
     * @param txt          字符串
     * @param drawableId   图片
     */

    public static void ToastWithImage(Context context, Object txt, int drawableId) {
        // "" + txt turns null into "null". The cast expects the default toast view to be a
        // LinearLayout. The image goes in at index 0 so it sits before the text. A toast without
        // a view (a text toast of an app that targets Android 11 or later) shows its text alone.
        Toast toast = Toast.makeText(context.getApplicationContext(), "" + txt, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LinearLayout toastView = (LinearLayout) toast.getView();
        if (drawableId != 0 && toastView != null) {
            ImageView imageView = new ImageView(context.getApplicationContext());
            imageView.setImageResource(drawableId);
            toastView.addView(imageView, 0);
            toast.show();
        }

        // This is the exact opposite of the condition above, so each call shows the toast once.
        if (drawableId == 0 || toastView == null) {
            toast.show();
        }
    }

    public static void showToast(final Context mContext, final String msg) {
        try {
            // The main thread is detected by its name, not by its Looper.
            if ("main".equalsIgnoreCase(Thread.currentThread().getName())) {
                safeToast(mContext, msg);
            } else {
                // The handler is created on the first call from another thread and reused after
                // that.
                if (null == handler) {
                    handler = new Handler(Looper.getMainLooper());
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        safeToast(mContext, msg);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showToast(final Context mContext, final int msg) {
        try {
            if ("main".equalsIgnoreCase(Thread.currentThread().getName())) {
                safeToast(mContext, msg);
            } else {
                if (null == handler) {
                    handler = new Handler(Looper.getMainLooper());
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        safeToast(mContext, msg);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private static void safeToast(Context context, String msg) {
        try {
            // A toast is built only when none exists or the reference was cleared. Otherwise the
            // existing one is reused, so repeated calls share one toast.
            if (mToast == null || mToast.get() == null) {
                mToast = new SoftReference<>(Toast.makeText(context, msg, Toast.LENGTH_SHORT));
            }
            // "" + msg turns a null message into the text "null".
            mToast.get().setText("" + msg);
            mToast.get().show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void safeToast(Context context, int resId) {
        try {
            if (mToast == null || mToast.get() == null) {
                mToast = new SoftReference<>(Toast.makeText(context, resId, Toast.LENGTH_SHORT));
            }
            // The int overload sets the text from a string resource id.
            mToast.get().setText(resId);
            mToast.get().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
