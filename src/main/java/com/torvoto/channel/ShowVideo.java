/*
 * Lets Lua show a channel SDK ad. invoke keeps the key that LuaHelper.refKey returns for argument
 * 1 in SDKExit.LuaRefKey.ADONCOMPLETE, then asks the SDK to show the ad on the UI thread.
 */
package com.torvoto.channel;

import com.a.q.aq.GameClientApi;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.torvoto.util.LuaHelper;

/**
 * 渠道需求
 * 显示广告视频
 */
public class ShowVideo implements NamedJavaFunction {

    public int status = -1;

    @Override
    public String getName() {
        return "showVideo";
    }

    /**
     * 渠道 SDK 需求
     * 显示广告
     * 只调用 GameClientApi.getInstance().showAD()
     * @see com.torvoto.channel.SDKExit
     */
    @Override
    public int invoke(LuaState luaState) {
        // The key is overwritten on each call, so only the most recent callback is reachable
        // through it.
        SDKExit.LuaRefKey.ADONCOMPLETE = LuaHelper.refKey(luaState, 1);
        CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameClientApi.getInstance().showAD(CoronaEnvironment.getCoronaActivity());
            }
        });
        return 0;
    }
}
