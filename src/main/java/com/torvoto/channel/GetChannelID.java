/*
 * Lua function "getChannelID": returns the SDK channel id to Lua as one decimal string, for
 * example 12 becomes "12".
 */
package com.torvoto.channel;

import com.a.q.aq.GameClientApi;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/** 获得渠道编号
 */
public class GetChannelID implements NamedJavaFunction {

	@Override
	public String getName() {
		return "getChannelID";
	}

	@Override
	public int invoke(LuaState luaState) {
		int channelID = GameClientApi.getInstance().getChannelId();
		String IDString = "" + channelID;
		luaState.pushString(IDString);
		return 1;
	}

}
