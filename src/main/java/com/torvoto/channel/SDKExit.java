/*
 * Lua function "sdkExit": argument 1 is the game's own exit function and argument 2 a confirm
 * function, both kept as registry references in LuaRefKey. When the SDK has not finished init, the
 * exit function is called at once. Otherwise the SDK exit flow runs on the UI thread. It either
 * asks the game to show its own exit UI (showExit, calling argument 1) or finishes the exit
 * (onFinish, calling argument 2). Lua calls always go back through LuaHelper.runOnCorona.
 */
package com.torvoto.channel;

import android.util.Log;

import com.a.q.aq.GameClientApi;
import com.a.q.aq.interfaces.IExitListener;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.torvoto.Constants;
import com.torvoto.util.ICallBackFunc;
import com.torvoto.util.LuaHelper;

/**
 * 游戏SDK退出接口调用
 *
 */
public class SDKExit implements NamedJavaFunction {


    @Override
    public String getName() {
        return "sdkExit";
    }

    @Override
    public int invoke(final LuaState luaState) {

        Log.i(Constants.TAG, "sdk exit had invoke000!!!!");
        // Argument 1 is referenced in both branches; argument 2 is referenced only when the SDK is
        // ready.
        LuaRefKey.GAMEEXITFUNC = LuaHelper.refKey(luaState, 1);
        // With init not complete, there is no SDK dialog or confirm step: the game's exit function
        // runs on the Corona thread and its reference is released.
        if (!SDKInit.isSDKInitComplete) {
            LuaHelper.runOnCorona(new ICallBackFunc() {
                @Override
                public void invoke() {
                    // The function is pushed onto the stack before its registry key is released,
                    // so the call still has it after unRefKey.
                    luaState.rawGet(LuaState.REGISTRYINDEX, LuaRefKey.GAMEEXITFUNC);
                    LuaHelper.unRefKey(luaState, LuaRefKey.GAMEEXITFUNC);
                    luaState.call(0, 0);
                }
            });
            return 0;
        }
        LuaRefKey.EXITCOMFIRMFUNC = LuaHelper.refKey(luaState, 2);

        CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(Constants.TAG, "sdk exit had invoke111!!!!");
                GameClientApi.getInstance().exitGame(new IExitListener() {
                    @Override
                    public void showExit() {
                        Log.i(Constants.TAG, "sdk exit had invoke222!!!!");
                        LuaHelper.runOnCorona(new ICallBackFunc() {
                            @Override
                            public void invoke() {
                                // The game handles the exit UI itself: its exit function is
                                // called, and both references are released first, whichever one
                                // ran.
                                luaState.rawGet(LuaState.REGISTRYINDEX, LuaRefKey.GAMEEXITFUNC);
                                LuaHelper.unRefKey(luaState, LuaRefKey.GAMEEXITFUNC);
                                LuaHelper.unRefKey(luaState, LuaRefKey.EXITCOMFIRMFUNC);
                                luaState.call(0, 0);
                            }
                        });
                    }

                    // Cancelling releases nothing; both references stay held until a later sdkExit
                    // overwrites the keys.
                    @Override
                    public void onCancle() {

                    }

                    @Override
                    public void onFinish() {
                        Log.i(Constants.TAG, "sdk exit had invoke333!!!!");
                        LuaHelper.runOnCorona(new ICallBackFunc() {
                            @Override
                            public void invoke() {
                                // On finish, the confirm function from argument 2 runs instead of
                                // the exit function, and both keys are released.
                                luaState.rawGet(LuaState.REGISTRYINDEX, LuaRefKey.EXITCOMFIRMFUNC);
                                LuaHelper.unRefKey(luaState, LuaRefKey.GAMEEXITFUNC);
                                LuaHelper.unRefKey(luaState, LuaRefKey.EXITCOMFIRMFUNC);
                                luaState.call(0, 0);
                            }
                        });

                    }
                });
            }
        });

        return 0;
    }

    /**
     * Registry reference keys shared across the Lua bridge classes as static ints; each is 0 until
     * assigned, and each new assignment replaces the earlier key.
     */
    public static class LuaRefKey {

        public static int SHAREONCOMPLETE;
        public static int BINDACCOUNTCOMPLETE;
        public static int GOOPOINTFUNC;
        public static int ADONCOMPLETE;
        public static int INITCOMPLETEFUNC;
        public static int INITCOMPLETEFUNCBAK;
        public static int EXITCOMFIRMFUNC;
        public static int LOGINCOMPLETEFUNC;
        public static int LOGOUTCOMPLETEFUNC;
	    public static int PAYCOMPLETEFUNC;
       	public static int CHANGENETSTATE;
	    public static int GAMEEXITFUNC;

	    public static int ADONSHOW;
		
        public static int ISCLOSEMUSIC;
    }
}
