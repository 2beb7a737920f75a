/*
 * Lua function "getBindAccount": returns GameActivity.bindState to Lua as one decimal string, for
 * example "0" by default.
 */
package com.torvoto.channel;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.torvoto.activity.GameActivity;

/**
 * 账号绑定
 */
public class GetBindAccount implements NamedJavaFunction {

    @Override
    public String getName() {
        return "getBindAccount";
    }

    @Override
    public int invoke(LuaState luaState) {
        String bindState = Long.toString(GameActivity.bindState);
        luaState.pushString(bindState);
        return 1;
    }

}
