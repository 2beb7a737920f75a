/*
 * Lua function "isSupportBind": returns one Lua boolean from the SDK's supportBind check,
 * reporting whether account binding is available.
 */
package com.torvoto.channel;

import com.a.q.aq.GameClientApi;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/** 返回是否支持账号绑定
 *
 */
public class IsSupportBind implements NamedJavaFunction {

	@Override
	public String getName() {
		return "isSupportBind";
	}

	@Override
	public int invoke(LuaState luaState) {
		boolean isSupportLogout = GameClientApi.getInstance().supportBind();
		luaState.pushBoolean(isSupportLogout);
		return 1;
	}

}
