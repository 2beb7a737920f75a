/*
 * Lua function registered as "lordBox": starts an SDK payment. It expects eleven Lua arguments,
 * and argument 11 must be a function. That function is kept in PAYCOMPLETEFUNC before any other
 * argument is read.
 */
package com.torvoto.channel;

import com.a.q.aq.GameClientApi;
import com.a.q.aq.domain.AQPayParams;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

/**
 * 支付接口
 *
 */
public class Pay implements NamedJavaFunction {

	@Override
	public String getName() {
		return "lordBox";
	}

	@Override
	public int invoke(LuaState luaState) {
		// checkType raises a Lua error when argument 11 is not a function, so no reference is
		// stored and no payment starts.
		luaState.checkType(11, LuaType.FUNCTION);
		luaState.pushValue(11);
		SDKExit.LuaRefKey.PAYCOMPLETEFUNC = luaState.ref(LuaState.REGISTRYINDEX);
		String productId = luaState.toString(1);
		String productName = luaState.toString(2);

		String extension = luaState.toString(3);
		// Price arrives as a string and is parsed to an int, for example "600" gives 600. A nil or
		// non-numeric value throws NumberFormatException.
		int price = Integer.parseInt(luaState.toString(4));
		String extension2 = luaState.toString(5);
		String payNotifyUrl = luaState.toString(6);

		String gameRoleId = luaState.toString(7);
		String gameRoleName = luaState.toString(8);
		String metadataIndexStr = luaState.toString(9);
		String othParams = luaState.toString(10);

		AQPayParams aqPayParams = new AQPayParams();
		aqPayParams.setProductId(productId);//第三方产品编号
		aqPayParams.setPrice(price);
		aqPayParams.setProductName(productName);//产品名称
		// The extension field is filled from argument 5, not argument 3.
		aqPayParams.setExtension(extension2);//扩展参数
		aqPayParams.setPayNotifyUrl(payNotifyUrl);//支付回调地址

		// pay is called on the invoking thread, unlike login and logout, which post to the UI
		// thread.
		GameClientApi.getInstance().pay(aqPayParams);

		return 0;
	}
}
