/*
 * Bridges the Cocos2d-x activity to the channel SDKs: it initialises one SDK with init and logout
 * listeners, forwards lifecycle events to another SDK's API, shows that API's exit dialog, and
 * keeps login and player state. Results reach the Lua side through AppInterface.jsonCallbackRunGL,
 * keyed by the event constants defined here. Every SDK call uses the activity passed to the
 * constructor, and GetIsLogin returns null until initSDK, SetIsLogin or exit assigns the flag.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.mchsdk.open.GPExitResult;
import com.mchsdk.open.IGPExitObsv;
import com.mchsdk.open.MCApiFactory;
import com.meldelio.sdk.common.listener.SDKInterfaceInitListener;
import com.meldelio.sdk.common.listener.SDKInterfaceLogoutListener;
import com.meldelio.sdk.external.AimiplayInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

public class SdkManagers {

    private final String TAG = "SDK";
    private Cocos2dxActivity gameActivity;
    /**
     * Public static flags shared with other classes; neither is written in this class.
     */
    public static boolean isInit = false;
    /**
     * Boxed, so it is null until initSDK, SetIsLogin or exit assigns it.
     */
    private Boolean bIsLogin;
    public static boolean isOnclick = true;
    private Bundle m_savedInstanceState;

    public SdkManagers(Cocos2dxActivity activity) {
        this.gameActivity = activity;
    }

    /**
     * Event keys passed as the first argument of jsonCallbackRunGL, identifying which result is
     * being sent to Lua.
     */
    public static final String FUN_EVENT_SDK_INIT_RESULT = "event_sdk_init_result";
    public static final String FUN_EVENT_SDK_LOGOUT_RESULT = "event_sdk_logout_result";
    public static final String FUN_EVENT_SDK_PAY = "event_sdk_pay";
    //游戏sdk登录成功
    public static final String FUN_EVENT_SDK_LOGIN_SUCC = "event_sdk_login_succ";
    //游戏sdk登录失败
    public static final String FUN_EVENT_SDK_LOGIN_FAIL = "event_sdk_login_fail";
    //屏幕适配返回值
    public static final String FUN_EVENT_SDK_SCREEN_NOTCH = "event_sdk_screen_notch";

    //玩家信息
    public static String userId = "";
    public static String nickName = "";
    /**
     * Starts at 0, and GetPlayerInfo returns this value.
     */
    public static int playerAgeType = 0;

    //渠道相关属性
    public static String EXT = "";

    /**
     * Resets the login flag and then registers the init and logout listeners with the SDK. Init
     * results are only logged; a successful logout is forwarded to Lua.
     */
    protected void initSDK(Bundle savedInstanceState) {
        bIsLogin = false;

        AimiplayInterface.getInstance().SDKInit(
                this.gameActivity,
                new SDKInterfaceInitListener() {
                    public void initSuccess(int code, String message) {
                        Log.d(TAG, "init success" + message);
                    }

                    public void initFail(int code, String message) {
                        Log.d(TAG, "init fail");
                    }
                },
                new SDKInterfaceLogoutListener() {
                    public void logoutSuccess(int code, String code_msg) {
                        //退出之后回调游戏注销
                        Log.d(TAG, "logoutSuccess");
                        // Sends the logout event with empty second and third arguments.
                        AppInterface.jsonCallbackRunGL(FUN_EVENT_SDK_LOGOUT_RESULT, "", "");
                    }

                    public void logoutFail(int code, String code_msg) {
                        Log.d(TAG, "logoutFail fail");
                    }
                }
        );

    }

    public void onStart() {
        Log.d(TAG, "onStart");
    }


    public void onRestart() {
        Log.d(TAG, "onRestart");
    }


    public void onResume() {
        Log.d(TAG, "onResume");
        // Resume, pause, stop and destroy are forwarded with the game activity; start, restart,
        // configuration changes and activity results are only logged.
        MCApiFactory.getMCApi().onResume(gameActivity);
    }


    public void onPause() {
        Log.d(TAG, "onPause");
        MCApiFactory.getMCApi().onPause(gameActivity);
    }


    public void onStop() {
        Log.d(TAG, "onStop");
        MCApiFactory.getMCApi().onStop(gameActivity);
    }


    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        //退出游戏处理
        MCApiFactory.getMCApi().onDestroy();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult");
    }


    public void exit() {
        Log.d(TAG, "exit");
        // Cleared before the dialog opens, so it stays false even if the player cancels.
        bIsLogin = false;
        MCApiFactory.getMCApi().exitDialog(gameActivity, new IGPExitObsv() {

            @Override
            public void onExitFinish(GPExitResult result) {
                // Only result code 1, the confirm button, ends the process: the floating widget is
                // stopped first, then System.exit(0) ends the VM without further activity
                // callbacks.
                if (result.mResultCode == 1) {
                    Log.i("SDK", "退出回调:点击了退出程序确认弹窗中确定按钮");
                    MCApiFactory.getMCApi().stopFloating(gameActivity);
                    System.exit(0);
                }
            }

        });
    }


    public void onLogOutResult() {
    }

    public void onPayResult(int status_code, String code_msg) {
        Log.d(TAG, "pay result. code:" + status_code + ";msg:" + code_msg);
        // The status code is sent as its decimal string, e.g. 0 becomes "0"; the message is only
        // logged.
        AppInterface.jsonCallbackRunGL(FUN_EVENT_SDK_PAY, "", Integer.toString(status_code));
    }


    public void onNewIntent(Intent intent) {

    }


    public void SetIsLogin(Boolean b) {
        bIsLogin = b;
    }


    public Boolean GetIsLogin() {
        return bIsLogin;
    }


    public static int getStringIdentifier(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    /**
     * Looks the name up in the application package's resources; returns -1 for a null context, and
     * 0, from getIdentifier, when no resource matches.
     */
    private static int getIdentifier(Context context, String name, String type) {
        if (context != null) {
            Context appContext = context.getApplicationContext();
            return appContext.getResources().getIdentifier(name, type, appContext.getPackageName());
        }
        return -1;
    }

    public static int GetPlayerInfo() {
        return playerAgeType;
    }
}
