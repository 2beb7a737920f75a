/*
 * Exposes a Lua-callable function that shuts the game down by releasing the channel SDK, finishing
 * the Corona activity and ending the process.
 */
package com.torvoto.channel;

import android.util.Log;

import com.a.q.aq.GameClientApi;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.torvoto.Constants;

/**
 * 渠道需求
 * SDK的释放
 */
public class SDKRelease implements NamedJavaFunction {
    @Override
    public String getName() {
        return "sdkRelease";
    }

    /**
     * 渠道 SDK 需求
     * 释放 SDK
     * 调用 GameClientApi.getInstance().release() 后结束 Activity 并退出进程
     * @see com.torvoto.channel.SDKExit
     */
    @Override
    public int invoke(LuaState luaState) {
        Log.i(Constants.TAG, "------release");
        // The teardown is posted to the UI thread, so invoke returns 0 to Lua before release runs.
        CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i(Constants.TAG, "------release run");
                GameClientApi.getInstance().release();
                CoronaEnvironment.getCoronaActivity().finish();
                // Once the process is killed nothing after it runs, so release and finish must
                // come first.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        return 0;
    }
}
