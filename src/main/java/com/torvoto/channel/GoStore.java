/*
 * Lua function "goStore": opens the SDK store rating screen for the Corona activity, called on the
 * invoking thread, and returns nothing.
 */
package com.torvoto.channel;

import com.a.q.aq.GameClientApi;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

public class GoStore implements NamedJavaFunction {

    @Override
    public String getName() {
        return "goStore";
    }

    @Override
    public int invoke(LuaState luaState) {
        GameClientApi.getInstance().showStoreScoreUI(CoronaEnvironment.getCoronaActivity());
        return 0;
    }

}
