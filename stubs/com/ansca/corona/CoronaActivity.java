// Stand-in for the Corona engine's CoronaActivity: makes the runtime and its Lua state, tells the listeners, runs assets/main.lua; a plain black view stands in for the renderer.
package com.ansca.corona;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.naef.jnlua.LuaRuntimeException;
import com.naef.jnlua.LuaState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class CoronaActivity extends Activity {
    private static final String TAG = CoronaActivity.class.getSimpleName();

    private CoronaRuntime runtime;
    private boolean suspended;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout view = new FrameLayout(this);
        view.setBackgroundColor(Color.BLACK);
        setContentView(view);

        CoronaEnvironment.setCoronaActivity(this);
        runtime = new CoronaRuntime(new LuaState());
        for (CoronaRuntimeListener listener : CoronaEnvironment.getRuntimeListeners()) {
            listener.onLoaded(runtime);
        }
        String main = readAsset("main.lua");
        if (main != null) {
            LuaState luaState = runtime.getLuaState();
            try {
                // main.lua is run here on the main thread, inside onCreate, while Corona runs Lua
                // on its own rendering thread.
                luaState.load(main, "main.lua");
                luaState.call(0, 0);
            } catch (LuaRuntimeException e) {
                Log.e(TAG, "Runtime error: " + e.getMessage());
                luaState.setTop(0);
            }
        }
        for (CoronaRuntimeListener listener : CoronaEnvironment.getRuntimeListeners()) {
            listener.onStarted(runtime);
        }
    }

    private String readAsset(String name) {
        try (InputStream in = getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (suspended) {
            suspended = false;
            for (CoronaRuntimeListener listener : CoronaEnvironment.getRuntimeListeners()) {
                listener.onResumed(runtime);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        suspended = true;
        for (CoronaRuntimeListener listener : CoronaEnvironment.getRuntimeListeners()) {
            listener.onSuspended(runtime);
        }
    }

    @Override
    protected void onDestroy() {
        for (CoronaRuntimeListener listener : CoronaEnvironment.getRuntimeListeners()) {
            listener.onExiting(runtime);
        }
        runtime.disposed = true;
        if (CoronaEnvironment.getCoronaActivity() == this) {
            CoronaEnvironment.setCoronaActivity(null);
        }
        super.onDestroy();
    }
}
