/*
 * Lua function getPurchaseLocal: returns the string in sList as its only value and ignores any
 * arguments. Nothing here parses or checks that string.
 */
package com.torvoto.channel;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * 渠道需求
 * 得到本地货币信息
 */
public class GetPurchaseLocal implements NamedJavaFunction {

    /**
     * The currency JSON GameActivity stores from the SDK's currency callback; empty before it.
     */
    public static String sList = "";

    @Override
    public String getName() {
        return "getPurchaseLocal";
    }

    @Override
    public int invoke(LuaState luaState) {
        luaState.pushString(sList);
        return 1;
    }
}
