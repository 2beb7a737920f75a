/*
 * Lua function "netDetection": asks the SDK to show its network test page for the current Corona
 * activity and returns nothing.
 */
package com.torvoto.channel;

import com.a.q.aq.GameClientApi;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/** 打开网络检测页面
 */

public class NetDetection implements NamedJavaFunction {

	@Override
	public String getName() {
		return "netDetection";
	}

	@Override
	public int invoke(LuaState luaState) {
		GameClientApi.getInstance().showNetworkTestPage(CoronaEnvironment.getCoronaActivity());
		return 0;
	}

}
