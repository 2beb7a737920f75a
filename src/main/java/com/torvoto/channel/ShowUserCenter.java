/*
 * Lets Lua open the channel SDK account center on the Corona activity, ignoring any arguments and
 * returning no values.
 */
package com.torvoto.channel;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * 渠道需求
 * 显示用户中心
 */
public class ShowUserCenter implements NamedJavaFunction {

    @Override
    public String getName() {
        return "showUserCenter";
    }

    /**
     * 渠道 SDK 需求
     * 显示用户中心
     * 只调用 GameClientApi.getInstance().showAccountCenter()
     * @see com.torvoto.channel.SDKExit
     */
    @Override
    public int invoke(LuaState luaState) {
        // Called on the current thread rather than posted to the UI thread.
        com.a.q.aq.GameClientApi.getInstance().showAccountCenter(CoronaEnvironment.getCoronaActivity());
        return 0;
    }
}
