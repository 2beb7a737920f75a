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
		String webUrl = luaState.toString(1);
		String strTitle = luaState.toString(2);
		String strContext = luaState.toString(3);
		String strRightTitle = luaState.toString(4);

		// Lua arguments 1 to 4 are passed in order, and the last SDK parameter is always null.
		GameClientApi.getInstance().showWebActivities(CoronaEnvironment.getCoronaActivity(), webUrl, strTitle, strContext,strRightTitle, null);
		return 0;
	}

}
