/*
 * Works out how much of the screen edge a display cutout covers and sends those insets to the Lua
 * side as JSON. screenInit must run first: it records the activity, sets immersive full-screen
 * flags, picks notch size and status bar height by manufacturer, starts an orientation listener
 * and does the first layout pass. displayLayout turns the stored notch state and the current
 * landscape side into left, right, top and bottom padding and passes it to SendToLuaSpace. The
 * orientation listener and onWindowFocusChanged re-run parts of this so the padding and bars
 * follow the device when it flips between landscape sides or regains focus.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenAdapter {

    private static String TAG = "ScreenAdapter";
    /**
     * Gates showLog; while true, every adapter message is logged at error level.
     */
    private boolean isDebug = true;

    /**
     * Set by screenInit; until then displayLayout returns without sending anything to Lua.
     */
    private boolean isStartInit = false;
    private Activity mActivity;


    private boolean hasNotch = false;

    /**
     * Notch size in pixels as read from NotchPhoneUtils; it stays 0 for brands whose branch sets
     * no size.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Some brand branches add 20 to this value, and getNotchHeight uses it as the lower bound of
     * the notch height.
     */
    private int statusHeigth = 0;


    /**
     * The landscape side the orientation listener last saw; both start false, and displayLayout
     * treats that state as the left side.
     */
    private Boolean isLeft = false, isRight = false;

    // 构造函数
    private ScreenAdapter() {

    }

    /**
     * 功能：获取 ScreenAdapter 实例
     * 返回值：ScreenAdapter 对象
     */
    public static final ScreenAdapter getInstance() {
        return ScreenHolder.instance;
    }

    // 单例
    private static class ScreenHolder {
        private static final ScreenAdapter instance = new ScreenAdapter();
    }

    private void showLog(String logStr) {
        if (isDebug) Log.e(TAG, logStr);
    }


    /**
     * 功能：初始化屏幕信息
     * 参数：Activity 活动层
     */
    public void screenInit(Activity activity) {
        // The activity must be stored before the helpers below, since each of them reads mActivity
        // for window, listener or helper calls.
        mActivity = activity;
        isStartInit = true;
        // 沉浸式适配
        screenLayout();
        // 刘海屏适配
        screenNotchHW();
        // 方向设置
        screenOrien();

        // 调用适配
        displayLayout();
    }

    /**
     * 功能：沉浸式适配设置
     */
    private void screenLayout() {
        // The flags hide the status and navigation bars and lay content out under them;
        // IMMERSIVE_STICKY lets the bars reappear briefly on a swipe without giving back their
        // space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // From API 28 the window may also draw into the short-edge cutout area, so the insets
            // sent to Lua decide the safe padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                mActivity.getWindow().setAttributes(lp);
            }
        }
    }

    /**
     * 功能：焦点变换
     * 参数：hasFocus 焦点是否变换
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        // The system can clear these flags when bars are shown or another window takes focus, so
        // they are applied again each time focus returns.
        if (hasFocus) {
            // 重新设置布局
            screenLayout();
        }
    }

    // 机型
    private enum AndroidPhoneType {
        NONE,
        HuaWei,
        XiaoMi,
        OPPO,
        VIVO,
        MeiZu,
        Lenovo,
        Samsung,
        Lg,
        Google
    }

    /**
     * 功能：获取手机品牌
     * 返回值：手机品牌
     */
    public String getManufature() {
        return android.os.Build.MANUFACTURER;
    }


    /**
     * 功能：获取安卓手机类型
     * 参数：phoneModel 手机品牌
     * 返回值：手机类型
     */
    private AndroidPhoneType getAndroidPhoneType(String phoneModel) {
        // NONE is the result for any manufacturer string that matches no branch.
        AndroidPhoneType type = AndroidPhoneType.NONE;

        // Upper-casing makes each substring test case-insensitive; tests run in order and the
        // first match wins.
        String phoneUpperModel = phoneModel.toUpperCase();
        showLog("phoneUpperModel:" + phoneUpperModel);

        if (phoneUpperModel.contains("HUAWEI")) {
            type = AndroidPhoneType.HuaWei;
        } else if (phoneUpperModel.contains("XIAOMI")) {
            type = AndroidPhoneType.XiaoMi;
        } else if (phoneUpperModel.contains("OPPO")) {
            type = AndroidPhoneType.OPPO;
        } else if (phoneUpperModel.contains("VIVO")) {
            type = AndroidPhoneType.VIVO;
        } else if (phoneUpperModel.contains("MEIZU")) {
            type = AndroidPhoneType.MeiZu;
        } else if (phoneUpperModel.contains("LENOVO")) {
            type = AndroidPhoneType.Lenovo;
        } else if (phoneUpperModel.contains("SAMSUNG")) {
            type = AndroidPhoneType.Samsung;
        } else if (phoneUpperModel.contains("LGE")) {
            type = AndroidPhoneType.Lg;
        } else if (phoneUpperModel.contains("GOOGLE")) {
            type = AndroidPhoneType.Google;
        }
        showLog("type:" + type);
        return type;
    }


    /**
     * Set only when the manufacturer matched no known brand; displayLayout then reads the cutout
     * from window insets instead of the stored sizes.
     */
    private boolean isOtherPhone;

    /**
     * 功能：屏幕信息适配操作
     */
    private void screenNotchHW() {
        // The constructed instance is not kept; only the static NotchPhoneUtils calls that follow
        // use the activity passed here.
        new NotchPhoneUtils(mActivity);
        // 获取手机类型
        AndroidPhoneType type = getAndroidPhoneType(getManufature());
        // 获取状态栏的高度
        statusHeigth = NotchPhoneUtils.getStatusBarHeight();
        // 根据机型进行匹配操作
        switch (type) {
            case HuaWei:
                hasNotch = NotchPhoneUtils.hasNotchHuawei();
                if (hasNotch) {
                    showLog("huaWei-刘海屏！");
                    // The returned array is read as width at index 0 and height at index 1.
                    int[] size = NotchPhoneUtils.getNotchSizeHuawei();
                    width = size[0];
                    height = size[1];

                } else {
                    showLog("huaWei-不是刘海屏！");
                }
                break;
            case XiaoMi:
                hasNotch = NotchPhoneUtils.hasNotchXiaoMi();
                if (hasNotch) {
                    showLog("xiaomi-刘海屏！");
                    width = NotchPhoneUtils.getNotWidthXiaoMi();
                    height = NotchPhoneUtils.getNotHeightXiaoMi();
                } else {
                    showLog("xiaomi-不是刘海屏幕！");
                }
                break;
            case OPPO:
                hasNotch = NotchPhoneUtils.hasNotchOPPO();
                if (hasNotch) {
                    showLog("oppo-刘海屏！");
                    width = NotchPhoneUtils.getNotWidthOPPO();
                    height = NotchPhoneUtils.getNotHeightOPPO();
                } else {
                    showLog("oppo-不是刘海屏幕！");
                }
                break;
            case VIVO:
                hasNotch = NotchPhoneUtils.hasNotchVivo();
                if (hasNotch) {
                    showLog("vivo-刘海屏！");
                    width = NotchPhoneUtils.getNotWidthVivo();
                    height = NotchPhoneUtils.getNotHeightVivo();
                } else {
                    showLog("vivo-不是刘海屏幕！");
                }
                break;
            case MeiZu:
                hasNotch = NotchPhoneUtils.hasNotchMeiZu();
                if (hasNotch) {
                    showLog("meizu-刘海屏！");
                    width = NotchPhoneUtils.getNotWidthMeiZu();
                    height = NotchPhoneUtils.getNotHeightMeiZu();
                } else {
                    showLog("meizu-不是刘海屏幕！");
                }
                break;
            case Lenovo:
                // Only hasNotch is set here; width and height stay 0, so getNotchHeight returns
                // the status bar height.
                hasNotch = NotchPhoneUtils.hasNotchLenovo();
                if (hasNotch) {
                    showLog("lenovo-刘海屏！");
                } else {
                    showLog("lenovo-不是刘海屏幕！");
                }
                break;
            case Samsung:
                hasNotch = NotchPhoneUtils.hasNotchSamsung();
                if (hasNotch) {
                    showLog("Samsung-刘海屏！");
                    // Twenty is added to the status bar height first; if smHeight reports 0 that
                    // enlarged value becomes the notch height, e.g. a status bar of 60 gives 80.
                    statusHeigth += 20;
                    height = NotchPhoneUtils.smHeight() == 0 ? statusHeigth : NotchPhoneUtils.smHeight();
                } else {
                    showLog("Samsung-不是刘海屏幕！");
                }
                break;
            case Lg:
                hasNotch = NotchPhoneUtils.hasNotchLg();
                if (hasNotch) {
                    showLog("lg-刘海屏！");
                    // Only the status bar height changes, leaving height 0, so getNotchHeight
                    // falls back to the enlarged status bar value.
                    statusHeigth += 20;
                } else {
                    showLog("lg-不是刘海屏幕！");
                }
                break;
            case Google:
                hasNotch = NotchPhoneUtils.hasNotchGoogle(mActivity);
                if (hasNotch) {
                    showLog("Google-刘海屏！");
                    // Recomputed from the helper rather than added to the value read above, so the
                    // result is the status bar height plus 20, not plus 40.
                    statusHeigth = NotchPhoneUtils.getStatusBarHeight() + 20;
                } else {
                    showLog("Google-不是刘海屏幕！");
                }
                break;
            // hasNotch stays false here, and the flag routes displayLayout to the inset-based path
            // on API 28 and above.
            case NONE:
                isOtherPhone = true;
                break;
            // Every enum value has its own case above, so with the current enum this branch is not
            // reached.
            default:
                hasNotch = false;
                break;
        }

    }

    /**
     * 功能：获取屏幕是否有刘海屏
     * 返回值：bool 是否有刘海屏
     */
    public boolean isHasNotch() {
        return hasNotch;
    }

    /**
     * 功能：获取刘海屏的宽度
     * 返回值：刘海屏的宽度
     */
    public int getNotchWidth() {
        // Returns the stored width unchanged; it is 0 unless a brand branch set it.
        showLog("长宽width=" + width + " -高-height=" + height + " -状态栏-statusHeigth=" + statusHeigth);
        return width;
    }

    /**
     * 功能：获取刘海屏高度
     * 返回值：刘海屏高度
     */
    public int getNotchHeight() {
        showLog("长宽width=" + width + " -高-height=" + height + " -状态栏-statusHeigth=" + statusHeigth);
        // An unknown notch height (0), or one shorter than the status bar, is raised to the status
        // bar height and stored, so later reads return the raised value; e.g. height 40 with a
        // status bar of 60 returns 60.
        if (height == 0 || height < statusHeigth) {
            height = statusHeigth;
        }
        return height;
    }

    /**
     * 功能：获取状态栏高度
     * 返回值：状态栏高度
     */
    public int getStatusHeigth() {
        showLog("长宽width=" + width + " -高-height=" + height + " -状态栏-statusHeigth=" + statusHeigth);
        return statusHeigth;
    }

    /**
     * Kept in a field so that the next screenInit can disable the previous listener.
     */
    private OrientationEventListener mOrientationListener;

    /**
     * 功能：手机方位设置
     */
    private void screenOrien() {

        // A new screenInit replaces the listener of the previous activity, so that one stops.
        if (mOrientationListener != null) {
            mOrientationListener.disable();
        }
        // 新建方向变化器，传递上下文和传感器等级
        mOrientationListener = new OrientationEventListener(mActivity, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int rotation) {
                // ORIENTATION_UNKNOWN is reported when the device lies flat.
                if (rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
                    return;
                }
                // 横屏方向改变时重新适配
                if (rotation > 260 && rotation < 280) {
                    // The two windows, 261 to 279 and 81 to 99 degrees, surround the two landscape
                    // positions; the flags make each side trigger displayLayout once per switch,
                    // e.g. readings 270, 272 and 268 call it only for the first.
                    if (!isLeft) {
                        isLeft = true;
                        isRight = false;
                        showLog("home的左边横屏");
                        displayLayout();
                    }
                } else if (rotation > 80 && rotation < 100 && !isRight) {
                    isLeft = false;
                    isRight = true;
                    showLog("home的右边横屏");
                    displayLayout();
                }

            }
        };
        // Without a usable sensor the listener stays off, so the side keeps its initial left
        // default and only the first layout pass applies.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }

    }


    /**
     * Returns at once before screenInit. With a stored notch, the notch height goes to the right
     * padding when the last landscape side was right, otherwise to the left; top and bottom stay
     * 0. Both API branches send the same values for a known notch; only API 28 and above without a
     * stored notch can use the inset listener.
     */
    public void displayLayout() {
        if (!isStartInit) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (isHasNotch()) {
                //如果是左右横屏的半屏 需要改变左右的padding
                if (isRight) {
                    // 刘海屏的高度
                    int right = getNotchHeight();
                    showLog(">=安卓9-获取到机型-有刘海-right:" + right);
                    SendToLuaSpace(0, right, 0, 0);
                } else {
                    // 刘海屏的高度
                    int left = getNotchHeight();
                    showLog(">=安卓9-获取到机型-有刘海-left:" + left);
                    SendToLuaSpace(left, 0, 0, 0);
                }
            } else {
                // Unknown brands register a listener that reports the cutout's safe insets
                // whenever insets are dispatched, so the send happens later rather than during
                // this call; a null cutout sends all zeros.
                if (isOtherPhone) {
                    mActivity.getWindow().getDecorView()
                            .setOnApplyWindowInsetsListener((v, insets) -> {
                                DisplayCutout dc = insets.getDisplayCutout();
                                if (dc != null) {
                                    int left = 0, right = 0, top = 0, bottom = 0;

                                    left = dc.getSafeInsetLeft();
                                    right = dc.getSafeInsetRight();
                                    top = dc.getSafeInsetTop();
                                    bottom = dc.getSafeInsetBottom();

                                    showLog(">=安卓9-未获取到机型:" + "left=" + left + " ,right=" + right + " ,top=" + top + ",bottom=" + bottom);
                                    SendToLuaSpace(left, right, top, bottom);
                                } else {
                                    SendToLuaSpace(0, 0, 0, 0);
                                }
                                // Consuming the system window insets stops them being applied
                                // further down the view tree.
                                return insets.consumeSystemWindowInsets();
                            });
                } else {
                    showLog(">=安卓9-无刘海");
                    SendToLuaSpace(0, 0, 0, 0);
                }

            }
        } else {
            if (isHasNotch()) {
                //如果是左右横屏的半屏 需要改变左右的padding
                if (isRight) {
                    // 刘海屏的高度
                    int right = getNotchHeight();
                    showLog("<安卓9-获取到机型-有刘海-right:" + right);
                    SendToLuaSpace(0, right, 0, 0);
                } else {
                    // 刘海屏的高度
                    int left = getNotchHeight();
                    showLog("<安卓9-获取到机型-有刘海-left:" + left);
                    SendToLuaSpace(left, 0, 0, 0);
                }
            } else {
                showLog("<安卓9-无刘海");
                SendToLuaSpace(0, 0, 0, 0);
            }
        }
    }


    /**
     * 功能：与lua沟通适配信息
     * 参数：left，左边留白，right，右边留白，top，顶部留白，bottom，底部留白
     */

    public void SendToLuaSpace(int left, int right, int top, int bottom) {
        // Builds a JSON object with keys left, right, top and bottom and hands its string to
        // AppInterface.jsonCallbackRunGL under the screen-notch event key, with an empty second
        // argument; e.g. (88, 0, 0, 0) sends left 88 and zeros for the rest.
        try {
            JSONObject jObj = new JSONObject();
            jObj.put("left", left);
            jObj.put("right", right);
            jObj.put("top", top);
            jObj.put("bottom", bottom);
            String jsonStr = jObj.toString();

            showLog("SEND_TO_LUA:" + left + "  &&&  " + right + "  &&&  " + top + "  &&&  " + bottom);
            AppInterface.jsonCallbackRunGL(SdkManagers.FUN_EVENT_SDK_SCREEN_NOTCH, "", jsonStr);
        } catch (JSONException e) {
            // On this path the exception is only printed and nothing is sent to Lua.
            e.printStackTrace();
        }
    }


}
