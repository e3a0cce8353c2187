package org.cocos2dx.lua;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bridge between Lua and Java. Lua calls callJava; Java answers Lua through jsonCallbackRunGL.
 */
public class AppInterface {

    private static final String TAG = "AppInterface";
    /**
     * The Lua global function that receives every event as {"event":…,"userId":…,"data":…}.
     */
    public static final String LUA_CALLBACK = "jsonCallback";

    /**
     * The running game activity, set by AppActivity.onCreate.
     */
    public static AppActivity _activity;

    private static final AppInterface instance = new AppInterface();

    public static AppActivity getActivity() {
        return _activity;
    }

    /**
     * Lua→Java entry: cmd is the handler's class name without "Handle", for example "SdkLogin".
     * An unknown command or a handler's exception is logged and answers "".
     */
    public static String callJava(String cmd, String extInfo, String userId) {
        try {
            IHandler handler = (IHandler) Class.forName("org.cocos2dx.lua.Handle" + cmd).getDeclaredConstructor().newInstance();
            return handler.handle(instance, cmd, extInfo, userId);
        } catch (Exception e) {
            Log.e(TAG, "callJava " + cmd + " failed", e);
            return "";
        }
    }

    /**
     * Sends an event to Lua on the GL thread; data is passed on as text.
     */
    public static void jsonCallbackRunGL(String event, String userId, String data) {
        final String json;
        try {
            json = new JSONObject().put("event", event).put("userId", userId).put("data", data).toString();
        } catch (JSONException e) {
            Log.e(TAG, "jsonCallbackRunGL " + event, e);
            return;
        }
        getActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(LUA_CALLBACK, json);
            }
        });
    }
}
