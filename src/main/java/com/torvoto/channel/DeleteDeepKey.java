/*
 * Lua function deleteDeepKey: resets the stored deeplink to an empty string and returns no values
 * to Lua.
 */
package com.torvoto.channel;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * 渠道需求
 * 删除深度链接
 */
public class DeleteDeepKey implements NamedJavaFunction {

    @Override
    public String getName() {
        return "deleteDeepKey";
    }

    @Override
    public int invoke(LuaState luaState) {
        Data.setsDeeplink("");
        return 0;
    }
}
