/*
 * Lua function "changeNetState": keeps the value on top of the Lua stack as a registry reference
 * in CHANGENETSTATE, replacing any earlier key.
 */
package com.torvoto.channel;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class ChangeNetState implements NamedJavaFunction {
	@Override
	public String getName() {
		return "changeNetState";
	}

	@Override
	public int invoke(LuaState luaState) {
		luaState.pushValue(-1);
		SDKExit.LuaRefKey.CHANGENETSTATE = luaState.ref(LuaState.REGISTRYINDEX);
		return 0;
     }
}
