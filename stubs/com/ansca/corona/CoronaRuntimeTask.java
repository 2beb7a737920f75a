// Stand-in for the Corona engine's CoronaRuntimeTask: work run on the thread that owns the Lua state.
package com.ansca.corona;

public interface CoronaRuntimeTask {
    void executeUsing(CoronaRuntime runtime);
}
