/*
 * Lua function "isCanShowUserCenter": returns one Lua boolean taken straight from the SDK's
 * account-center support check.
 */
package com.torvoto.channel;

import com.a.q.aq.GameClientApi;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/** 是否支持用户中心
 */
public class IsCanShowUserCenter implements NamedJavaFunction {

	@Override
	public String getName() {
		return "isCanShowUserCenter";
	}

	@Override
	public int invoke(LuaState luaState) {
		boolean value = GameClientApi.getInstance().isSupportAccountCenter();
		luaState.pushBoolean(value);
		return 1;
	}

}
