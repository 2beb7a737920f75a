/*
 * Checks that liblua.sdkInit reports the SDK's init result to Lua. Success reaches the global
 * onSDKInitComplete, and failure reaches the callback stored with setInitComplete. The Lua snippet
 * runs between LuaTestEnv.start and finishInit, so its handlers are in place before finishInit.
 */
package com.torvoto;

import static com.aq.sdk.base.ServerTestEnv.idleUntil;
import static com.torvoto.LuaTestEnv.global;
import static com.torvoto.LuaTestEnv.run;

import com.aq.sdk.plug.SdkTestEnv;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkInitTest {

    @Test
    public void sdkInitHearsOfInitOnceItSucceeds() throws Exception {
        LuaTestEnv.start();
        run("function onSDKInitComplete(code) initCode = code end liblua.sdkInit()");
        LuaTestEnv.finishInit();
        idleUntil(() -> "1".equals(global("initCode")));
    }

    @Test
    public void initFailureReachesTheStoredCallback() throws Exception {
        Map<Integer, String> plugins = SdkTestEnv.plugins();
        // With plugin 1 pointing at a class that can't be made, init fails and the callback gets
        // code 0 with reason 2.
        String userPlugin = plugins.put(1, "com.aq.sdk.MissingUser"); // the user plugin can't be made: init fails
        try {
            LuaTestEnv.start();
            run("liblua.setInitComplete(function(code, reason) failed = code .. ',' .. reason end)");
            LuaTestEnv.finishInit(() -> "0,2".equals(global("failed")));
        } finally {
            // Puts the original entry back in the shared plugin map for later tests.
            plugins.put(1, userPlugin);
        }
    }
}
