/*
 * Application subclass that registers the Corona runtime listener on creation. It gives the rest
 * of the app one way to reach the Lua state.
 */
package com.torvoto;

import com.a.q.aq.AQApplication;
import com.ansca.corona.CoronaEnvironment;
import com.ansca.corona.CoronaRuntime;
import com.naef.jnlua.LuaState;

public class CoronaApplication extends AQApplication {
    public static CoronaRuntime coronaRuntime;


    public static LuaState getLuaState(){
        CoronaRuntimeListenerImpl.getInstance();
        return CoronaRuntimeListenerImpl.getLuaState();
    }

    @Override
    public void onCreate() {
        super.onCreate();


        CoronaEnvironment.addRuntimeListener(CoronaRuntimeListenerImpl.getInstance());
    }
}
