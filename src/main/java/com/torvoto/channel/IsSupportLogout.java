/*
 * Lua function "isSupportLogout": returns one Lua boolean from the SDK's isSupportlogout check,
 * used to decide on account switching.
 */
package com.torvoto.channel;

import com.a.q.aq.GameClientApi;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * 是否支持切换账号调用
 *
 */
public class IsSupportLogout implements NamedJavaFunction {

	@Override
	public String getName() {
		return "isSupportLogout";
	}

	@Override
	public int invoke(LuaState luaState) {
		boolean isSupportLogout = GameClientApi.getInstance().isSupportlogout();
		luaState.pushBoolean(isSupportLogout);
		return 1;
	}

}
