/*
 * Lets Lua open the channel SDK's store rating screen on the Corona activity; it takes no
 * arguments and returns nothing to Lua.
 */
package com.torvoto.channel;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * 渠道需求
 * 显示直接去应用市场
 */
public class ShowGoToMarket implements NamedJavaFunction {

    @Override
    public String getName() {
        return "showGoToMarket";
    }

    @Override
    public int invoke(LuaState luaState) {
        com.a.q.aq.GameClientApi.getInstance().showStoreScoreUI(CoronaEnvironment.getCoronaActivity());
        Log.i("test","start goto market");
        return 0;
    }
}
