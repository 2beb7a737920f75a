/*
 * Helpers for Java code that works with Lua. runOnCorona moves work onto the runtime's own thread.
 * refKey and unRefKey pin a Lua value in the registry so it can be fetched later by an integer
 * key.
 */
package com.torvoto.util;

import com.ansca.corona.CoronaRuntime;
import com.ansca.corona.CoronaRuntimeTask;
import com.ansca.corona.CoronaRuntimeTaskDispatcher;
import com.naef.jnlua.LuaState;
import com.torvoto.CoronaRuntimeListenerImpl;

/**
 * Runs Lua work on the Corona thread and keeps Lua values in the registry.
 */
public class LuaHelper {

    /**
     * Queues func on the thread of the loaded runtime; without a runtime it is dropped.
     */
    public static void runOnCorona(final ICallBackFunc func) {
        new CoronaRuntimeTaskDispatcher(CoronaRuntimeListenerImpl.coronaRuntime).send(new CoronaRuntimeTask() {
            @Override
            public void executeUsing(CoronaRuntime runtime) {
                func.invoke();
            }
        });
    }

    /**
     * Stores the value at index in the registry and returns its key; the stack is left as it was.
     */
    public static int refKey(LuaState L, int index) {
        // ref pops the top value, so pushing a copy first leaves the original value at index in
        // place.
        L.pushValue(index);
        return L.ref(LuaState.REGISTRYINDEX);
    }

    /**
     * Each key from refKey should be released here exactly once; until it is, the registry keeps
     * the value reachable and Lua cannot collect it.
     */
    public static void unRefKey(LuaState L, int ref) {
        L.unref(LuaState.REGISTRYINDEX, ref);
    }
}
