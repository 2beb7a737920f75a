/*
 * Stores integer argument 1 in the static GameActivity.iLoadSuccess, which getLoadSuccess reads
 * back; checkInteger raises a Lua error if argument 1 is not a number.
 */
package com.torvoto.channel;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * 渠道需求
 * 设置是否加载成功
 */
public class setLoadSuccess implements NamedJavaFunction
{

    @Override
    public String getName() {
        return "setLoadSuccess";
    }

    @Override
    public int invoke(LuaState L) {
        com.torvoto.activity.GameActivity.iLoadSuccess = L.checkInteger(1);
        return 0;
    }
}
