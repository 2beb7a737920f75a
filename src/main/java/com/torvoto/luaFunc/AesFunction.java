/*
 * Lua function aes: encrypts argument 1 through AesUtil.aes and returns one string. If any
 * exception occurs, it prints the stack trace and returns zero values.
 */
package com.torvoto.luaFunc;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.torvoto.util.AesUtil;

/**
 * AES 加密: argument 1 in, the AesUtil cipher text out (nil when it fails).
 */
public class AesFunction implements NamedJavaFunction {

    @Override
    public String getName() {
        return "aes";
    }

    @Override
    public int invoke(LuaState luaState) {
        try {
            luaState.pushString(AesUtil.aes(luaState.toString(1)));
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
