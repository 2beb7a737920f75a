// Stand-in for the Corona engine's CoronaRuntimeTaskDispatcher: queues tasks to run with the runtime on the main thread, where Lua runs.
package com.ansca.corona;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.naef.jnlua.LuaRuntimeException;
import com.naef.jnlua.LuaState;

public class CoronaRuntimeTaskDispatcher {
    private static final String TAG = CoronaRuntimeTaskDispatcher.class.getSimpleName();

    private final CoronaRuntime runtime;
    /**
     * Tasks are posted to the main looper here, while Corona's dispatcher runs them on the thread
     * of its rendering loop, where Lua runs.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CoronaRuntimeTaskDispatcher(CoronaRuntime runtime) {
        this.runtime = runtime;
    }

    public boolean isRuntimeAvailable() {
        return runtime != null && !runtime.disposed;
    }

    /** Runs the task later on the main thread; the Lua stack is left as the task found it, and a Lua error is reported. */
    public void send(final CoronaRuntimeTask task) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!isRuntimeAvailable()) {
                    return;
                }
                LuaState luaState = runtime.getLuaState();
                int top = luaState.getTop();
                try {
                    task.executeUsing(runtime);
                } catch (LuaRuntimeException e) {
                    Log.e(TAG, "Runtime error: " + e.getMessage());
                } finally {
                    luaState.setTop(top);
                }
            }
        });
    }
}
