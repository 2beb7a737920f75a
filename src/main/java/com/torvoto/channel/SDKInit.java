/*
 * Lua function "sdkInit": marks that Lua has called in. If the SDK is already initialised, it
 * calls the Lua global onSDKInitComplete with 1 on the Corona thread; otherwise it returns without
 * calling back.
 */
package com.torvoto.channel;

import android.util.Log;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.torvoto.Constants;
import com.torvoto.CoronaApplication;
import com.torvoto.util.ICallBackFunc;
import com.torvoto.util.LuaHelper;

public class SDKInit implements NamedJavaFunction {

	/**
	 * Shared flag: SDKExit reads it to skip the SDK exit dialog while init is incomplete.
	 */
	public static boolean isSDKInitComplete = false;
    /**
     * Set on every sdkInit call, before the completion check.
     */
    public static boolean isInLua = false;

	@Override
	public String getName() {
		return "sdkInit";
	}

	@Override
	public int invoke(LuaState luaState) {
        isInLua = true;
        if (isSDKInitComplete) {
            Log.i(Constants.TAG, "__________j:init complete");
            LuaHelper.runOnCorona(new ICallBackFunc() {
            @Override
		    public void invoke() {
                    try {
                        Log.i(Constants.TAG, "__________j:before");

                        // The callback uses the application-wide Lua state, not the argument, and
                        // calls the global with one integer and no results; exceptions are printed
                        // only.
                        final LuaState luaState = CoronaApplication.getLuaState();
                        luaState.getGlobal("onSDKInitComplete");
                        luaState.pushInteger(1);
                        luaState.call(1, 0);
                        Log.i(Constants.TAG, "__________j:after");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }

		return 0;
	}
}
