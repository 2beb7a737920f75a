/*
 * Lua function that reports how far the current download has got. It reads the static
 * DownLoadManager.progress only while the singleton says a download is running, and pushes that
 * value to Lua as one string.
 */
package com.torvoto.luaFunc;

import com.a.q.aq.utils.DownLoadManager;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * 下载进度: percent of the download now running, as a decimal string; "0" while none runs.
 */
public class GetRunProgress implements NamedJavaFunction {

    @Override
    public String getName() {
        return "getRunProgress";
    }

    @Override
    public int invoke(LuaState luaState) {
        DownLoadManager manager = DownLoadManager.getInstance();
        // A null manager short-circuits before isDownLoading is called, so a missing manager and
        // an idle one both give 0.
        int progress = manager != null && manager.isDownLoading() ? DownLoadManager.progress : 0;
        luaState.pushString(Integer.toString(progress));
        return 1;
    }
}
