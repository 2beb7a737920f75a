/*
 * Single-method callback that LuaHelper.runOnCorona runs on the Corona thread.
 */
package com.torvoto.util;

/**
 * Lua work handed to LuaHelper.runOnCorona.
 */
public interface ICallBackFunc {
    void invoke();
}
