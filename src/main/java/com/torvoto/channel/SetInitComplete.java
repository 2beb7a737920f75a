/*
 * Lua function setInitComplete: stores a reference to argument 1 in
 * SDKExit.LuaRefKey.INITCOMPLETEFUNC, replacing any earlier one, and returns nothing to Lua.
 */
package com.torvoto.channel;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.torvoto.util.LuaHelper;

/**
 * 设置初始化回调
 */
public class SetInitComplete implements NamedJavaFunction {

    @Override
    public String getName() {
        return "setInitComplete";
    }

    @Override
    public int invoke(LuaState luaState) {
        // Argument 1 is kept as the callback ChannelListener calls with (0, 2) when SDK init fails.
        SDKExit.LuaRefKey.INITCOMPLETEFUNC = LuaHelper.refKey(luaState, 1);
        return 0;
    }
}
