/*
 * Lua function "logout": logs the request and posts the SDK logout call to the UI thread. It
 * returns to Lua at once, before the logout runs.
 */
package com.torvoto.channel;

import android.util.Log;

import com.a.q.aq.GameClientApi;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.torvoto.Constants;

/**
 * 用户注销接口
 *
 */
public class Logout implements NamedJavaFunction {

	@Override
	public String getName() {
		return "logout";
	}

	@Override
	public int invoke(LuaState luaState) {
		Log.i(Constants.TAG, "__________j:logout");

		CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GameClientApi.getInstance().logout();

			}
		});
		return 0;
	}

}
