/*
 * Lua function "getSubAppID": returns the SDK sub-app id to Lua as one string built with
 * Integer.toString, for example "3".
 */
package com.torvoto.channel;

import com.a.q.aq.GameClientApi;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/** 获得子应用编号
 *
 */
public class GetSubAppID implements NamedJavaFunction {

    @Override
    public String getName() {
        return "getSubAppID";
    }

    @Override
    public int invoke(LuaState luaState) {
        int iSubAppId = GameClientApi.getInstance().getSubAppId();
        String sSubAppId = Integer.toString(iSubAppId);
        luaState.pushString(sSubAppId);
        return 1;
    }

}
