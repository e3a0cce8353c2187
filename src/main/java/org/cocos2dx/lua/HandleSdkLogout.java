/*
 * Logs the user out of the SDK by posting SDKLogout to the activity's UI thread, and returns an
 * empty string at once.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.meldelio.sdk.external.AimiplayInterface;

//退出登录
class HandleSdkLogout implements IHandler {

    public static final String FUN_EVENT_SDK_LOGOUT_RESULT = "event_sdk_logout_result";

    @Override
    public String handle(final AppInterface app, final String cmd, final String extInfo, String userId) throws Exception {

        // This runs later on the UI thread, so the logout has not necessarily happened when handle
        // returns.
        app._activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("HandleSdkLogin", "SdkLogout");
                AimiplayInterface.getInstance().SDKLogout(app._activity);
            }
        });


        return "";
    }

}
