/*
 * Returns GameActivity.iLoadSuccess to Lua as one decimal string value; for example, 1 becomes
 * "1".
 */
package com.torvoto.channel;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * 渠道需求
 * 得到是否加载成功
 */
public class getLoadSuccess implements NamedJavaFunction
{
    @Override
    public String getName() {
        return "getLoadSuccess";
    }

    @Override
    public int invoke(LuaState L) {
        String str = Integer.toString(com.torvoto.activity.GameActivity.iLoadSuccess);
        L.pushString(str);
        return 1;
    }
}
