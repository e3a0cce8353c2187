// Stand-in for the cocos2d-x engine's native Lua bridge: each call to a Lua global function is logged under tag "Lua".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

    public static int callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
        Log.i("Lua", luaFunctionName + "(" + value + ")");
        return 0;
    }
}
