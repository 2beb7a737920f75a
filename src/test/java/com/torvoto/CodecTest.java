/*
 * Checks through the Lua bridge that liblua's AES and GZip pairs each turn a UTF-8 string with
 * non-ASCII characters back into itself, and that each encoded form differs from the input.
 */
package com.torvoto;

import static com.torvoto.LuaTestEnv.global;
import static com.torvoto.LuaTestEnv.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodecTest {

    @Test
    public void aesAndGZipTextComesBackUnchanged() throws Exception {
        LuaTestEnv.launch();
        // One chunk leaves all five values as Lua globals, so the assertions below can read each
        // of them back with global.
        run("text = 'save data: 金貨 120'"
                + " secret = liblua.aes(text) plain = liblua.unAes(secret)"
                + " packed = liblua.gZip(text) unpacked = liblua.unGZip(packed)");
        assertNotEquals(global("text"), global("secret"));
        assertEquals(global("text"), global("plain"));
        assertNotEquals(global("text"), global("packed"));
        assertEquals(global("text"), global("unpacked"));
    }
}
