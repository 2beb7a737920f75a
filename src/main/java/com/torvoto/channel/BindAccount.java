/*
 * Lua function "bindAccount": stores the callback on top of the Lua stack and starts the SDK
 * account-binding flow on the UI thread.
 */
package com.torvoto.channel;

import com.a.q.aq.GameClientApi;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/** 账号绑定
 */
public class BindAccount implements NamedJavaFunction {
	public int status = -1;

	@Override
	public String getName() {
		return "bindAccount";
	}

	@Override
	public int invoke(LuaState luaState) {
		// The top value is duplicated so that ref pops the copy, leaving the argument in place;
		// the registry key goes to BINDACCOUNTCOMPLETE.
		luaState.pushValue(-1);
		SDKExit.LuaRefKey.BINDACCOUNTCOMPLETE = luaState.ref(LuaState.REGISTRYINDEX);
		CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {

				GameClientApi.getInstance().bindAccount(CoronaEnvironment.getCoronaActivity());

			}
		});
		return 0;
	}
}
