/*
 * Lua function "isSupportForum": returns one Lua boolean taken straight from the SDK's
 * isSupportForum check, with no caching.
 */
package com.torvoto.channel;

import com.a.q.aq.GameClientApi;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * 返回是否支持论坛
 *
 */
public class IsSupportForum implements NamedJavaFunction {

	@Override
	public String getName() {
		return "isSupportForum";
	}

	@Override
	public int invoke(LuaState luaState) {
		boolean isSupportForum = GameClientApi.getInstance().isSupportForum();
		luaState.pushBoolean(isSupportForum);
		return 1;
	}

}
