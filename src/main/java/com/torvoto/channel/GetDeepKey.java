/*
 * Lua function getDeepKey: pushes the deeplink held in Data as its single return value and ignores
 * any arguments.
 */
package com.torvoto.channel;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * 渠道需求
 * 得到深度链接
 */
public class GetDeepKey implements NamedJavaFunction {

    @Override
    public String getName() {
        return "getDeepKey";
    }

    @Override
    public int invoke(LuaState luaState) {
        // Empty until the SDK reports a deeplink or after deleteDeepKey.
        luaState.pushString(Data.getsDeeplink());
        // Tells Lua that exactly one value was pushed.
        return 1;
    }
}
