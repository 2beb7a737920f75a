/*
 * Lua function "getGameID": returns the SDK app id to Lua as one decimal string instead of a Lua
 * number.
 */
package com.torvoto.channel;

import com.a.q.aq.GameClientApi;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**  获得第三方AppID
 */
public class GetGameID implements NamedJavaFunction {

	@Override
	public String getName() {
		return "getGameID";
	}

	@Override
	public int invoke(LuaState luaState) {
		int gameID = GameClientApi.getInstance().getAppId();
		String IDString = "" + gameID;
		luaState.pushString(IDString);
		return 1;
	}

}
