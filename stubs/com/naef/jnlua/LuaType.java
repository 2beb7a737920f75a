// Stand-in for JNLua's LuaType: the Lua 5.1 value types, in the order of their C-API numbers.
package com.naef.jnlua;

public enum LuaType {
    NIL, BOOLEAN, LIGHTUSERDATA, NUMBER, STRING, TABLE, FUNCTION, USERDATA, THREAD
}
