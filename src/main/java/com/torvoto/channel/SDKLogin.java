/*
 * Lua function "sdkLogin": stores a login callback reference and starts the SDK login on the UI
 * thread, returning to Lua at once.
 */
package com.torvoto.channel;

import com.a.q.aq.GameClientApi;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * 游戏SDK登录接口调用
 *
 */
public class SDKLogin implements NamedJavaFunction {

    @Override
    public String getName() {
        return "sdkLogin";
    }

    @Override
    public int invoke(LuaState luaState) {

        // Without a pushValue first, ref pops whatever is on top of the stack, which is the last
        // argument passed.
        SDKExit.LuaRefKey.LOGINCOMPLETEFUNC = luaState.ref(LuaState.REGISTRYINDEX);

        CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameClientApi.getInstance().login();
            }
        });

        return 0;
    }
}
