/*
 * Lua function "openWebActivity": passes four Lua string arguments (activity id, role id, server
 * id, source area) to the SDK web-activities page, with null as the last parameter.
 */
package com.torvoto.channel;

import com.a.q.aq.GameClientApi;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/** 打开网页
 */
public class OpenWebActivity implements NamedJavaFunction {

	@Override
	public String getName() {
		return "openWebActivity";
	}

	@Override
	public int invoke(LuaState luaState) {
		String activityId = luaState.toString(1);
		String roleId = luaState.toString(2);
		String serverId = luaState.toString(3);
		String fromArea = luaState.toString(4);

		GameClientApi.getInstance().showWebActivities(CoronaEnvironment.getCoronaActivity(), activityId, roleId, serverId,fromArea, null);
		return 0;
	}

}
