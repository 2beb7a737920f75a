/*
 * Checks rewarded video through liblua. After init a video loads and getLoadSuccess reports 1, and
 * setLoadSuccess(0) clears the flag. showVideo's callback then receives 1 before the SDK loads the
 * next video and the flag returns to 1.
 */
package com.torvoto;

import static com.aq.sdk.account.AccountTestSupport.idleUntil;
import static com.torvoto.LuaTestEnv.global;
import static com.torvoto.LuaTestEnv.run;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LuaVideoTest {

    @Test
    public void showVideoRewardsLuaAndTheNextVideoLoadsAgain() throws Exception {
        LuaTestEnv.launch();
        idleUntil(() -> "1".equals(loaded()));
        // Clearing the flag first means its later return to 1 can only come from the reload after
        // the video.
        run("liblua.setLoadSuccess(0)");
        assertEquals("0", loaded());

        run("liblua.showVideo(function(code) rewarded = code end)");
        idleUntil(() -> "1".equals(global("rewarded")));
        // After the video closes, the SDK loads the next one and the flag says so again.
        idleUntil(() -> "1".equals(loaded()));
    }

    /**
     * Runs the getter in Lua and reads the result back as a string, or null when it is neither a
     * string nor a number.
     */
    private static String loaded() {
        run("loaded = liblua.getLoadSuccess()");
        return global("loaded");
    }
}
