// Stand-in for JNLua's JavaFunction: a Java function callable from Lua; returns how many values on top of its frame it returns.
package com.naef.jnlua;

public interface JavaFunction {
    int invoke(LuaState luaState);
}
