/*
 * Checks liblua's two exit paths. sdkExit calls back into the game's own exit function rather than
 * the confirm one. sdkRelease finishes the activity, kills the process and calls System.exit with
 * status 0.
 */
package com.torvoto;

import static com.aq.sdk.base.ServerTestEnv.idleUntil;
import static com.torvoto.LuaTestEnv.global;
import static com.torvoto.LuaTestEnv.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.torvoto.activity.GameActivity;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ExitTest {

    @Test
    public void sdkExitHandsTheExitToTheGame() throws Exception {
        LuaTestEnv.launch();
        run("liblua.sdkExit(function() exited = 'game' end, function() exited = 'confirm' end)");
        idleUntil(() -> "game".equals(global("exited")));
    }

    @Test
    public void sdkReleaseFinishesTheGameAndEndsTheProcess() throws Exception {
        GameActivity game = LuaTestEnv.launch();
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // keeps System.exit from ending the test JVM
            // Every other permission check passes, so only exiting is blocked.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turning the exit into an exception lets pcall in the Lua chunk catch it, so its
                // message, status included, reaches the global err.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            run("ok, err = pcall(liblua.sdkRelease) err = tostring(err)");
        } finally {
            // Restored in finally, even when the Lua call throws, so later tests do not run under
            // the blocking manager.
            System.setSecurityManager(old);
        }
        assertTrue(global("err").contains("exit 0"));
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
