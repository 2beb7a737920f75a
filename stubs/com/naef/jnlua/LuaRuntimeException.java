// Stand-in for JNLua's LuaRuntimeException: a Lua error seen from Java (failed call, bad argument).
package com.naef.jnlua;

public class LuaRuntimeException extends RuntimeException {
    public LuaRuntimeException(String message) {
        super(message);
    }

    public LuaRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
