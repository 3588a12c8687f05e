// Stand-in for the Cocos2d-x engine's Lua bridge: with no Lua VM here, each call is logged.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    private static final String TAG = "Cocos2dxLuaJavaBridge";

    /**
     * Always 0 here; Cocos2d-x runs the Lua function.
     */
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i(TAG, "function " + luaFunctionId + " called with " + value);
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        Log.i(TAG, "function " + luaFunctionId + " released");
        return 0;
    }
}
