/*
 * Lua function that decrypts its first argument with AesUtil.unaes and pushes the plain text as
 * its single result.
 */
package com.torvoto.luaFunc;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.torvoto.util.AesUtil;

/**
 * AES 解密: argument 1 is text made by aes; returns the plain text (nil when it fails).
 */
public class UnAesFunction implements NamedJavaFunction {

    @Override
    public String getName() {
        return "unAes";
    }

    @Override
    public int invoke(LuaState luaState) {
        try {
            luaState.pushString(AesUtil.unaes(luaState.toString(1)));
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning 0 pushes nothing, so the Lua caller gets nil after any exception, such as
        // input that is not Base64 or a padding failure.
        return 0;
    }
}
