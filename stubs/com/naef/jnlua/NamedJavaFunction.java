// Stand-in for JNLua's NamedJavaFunction: a JavaFunction with the name LuaState.register files it under.
package com.naef.jnlua;

public interface NamedJavaFunction extends JavaFunction {
    String getName();
}
