/*
 * Lua function getLastProgress: reads the static int DownLoadManager.progress at call time and
 * returns it as a decimal string; for example, 42 becomes "42".
 */
package com.torvoto.luaFunc;

import com.a.q.aq.utils.DownLoadManager;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * 上次下载进度: percent the download had reached when last reported, kept after it stops
 * ("100" once complete), as a decimal string.
 */
public class GetLastProgress implements NamedJavaFunction {

    @Override
    public String getName() {
        return "getLastProgress";
    }

    @Override
    public int invoke(LuaState luaState) {
        luaState.pushString(Integer.toString(DownLoadManager.progress));
        return 1;
    }
}
