/*
 * Lets Lua open a URL in the channel SDK's web view on the Corona activity.
 */
package com.torvoto.channel;

import android.util.Log;

import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.torvoto.Constants;

/**
 * 渠道需求
 * 显示网页
 */
public class ShowWebView implements NamedJavaFunction {

    @Override
    public String getName() {
        return "showWebView";
    }

    /**
     * 渠道 SDK 需求
     * 显示网页
     * 只调用 GameClientApi.getInstance().showWV()
     * @see com.torvoto.channel.SDKExit
     */
    @Override
    public int invoke(LuaState L) {
        // Argument 1 is read with toString, so a number is accepted as text; nothing is returned
        // to Lua.
        String url = L.toString(1);
        Log.i(Constants.TAG,"url" + url);
        com.a.q.aq.GameClientApi.getInstance().showWV(CoronaEnvironment.getCoronaActivity(),url);
        return 0;
    }
}
