/*
 * Lua function setSDKLogout: stores a reference to argument 1 in
 * SDKExit.LuaRefKey.LOGOUTCOMPLETEFUNC, replacing any earlier one, and returns nothing to Lua.
 */
package com.torvoto.channel;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.torvoto.util.LuaHelper;

/**
 * 设置注销回调
 */
public class SetSDKLogout implements NamedJavaFunction {

    @Override
    public String getName() {
        return "setSDKLogout";
    }

    @Override
    public int invoke(LuaState luaState) {
        // Argument 1 is kept as the callback ChannelListener calls once when the SDK logs out.
        SDKExit.LuaRefKey.LOGOUTCOMPLETEFUNC = LuaHelper.refKey(luaState, 1);
        return 0;
    }
}
