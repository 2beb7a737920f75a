/*
 * Opens the channel SDK forum from Lua. If argument 1 equals 1, it calls showForum. Any other
 * value calls showForumWithControl, including a missing argument, which toInteger reads as 0.
 */
package com.torvoto.channel;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

/**
 * 渠道需求
 * 显示论坛
 */
public class ShowForum implements NamedJavaFunction {

    @Override
    public String getName() {
        return "showForum";
    }

    @Override
    public int invoke(LuaState luaState) {

        String str = "";
        if (luaState.toInteger(1) == 1){
            com.a.q.aq.GameClientApi.getInstance().showForum(CoronaEnvironment.getCoronaActivity());
            str = "start showForum";
        }else{
            com.a.q.aq.GameClientApi.getInstance().showForumWithControl(CoronaEnvironment.getCoronaActivity());
            str = "start showForumWithControl";
        }
        Log.i("test",str);
        // No values are returned to Lua.
        return 0;
    }
}
