/*
 * Checks game identifiers and role data through liblua: the channel, game and sub-app ids read
 * from the config; a UUID that stays the same across calls and is stored AES-encoded in a file on
 * external storage; and a submitted role event that the SDK server records.
 */
package com.torvoto;

import static com.aq.sdk.base.ServerTestEnv.idleUntil;
import static com.torvoto.LuaTestEnv.global;
import static com.torvoto.LuaTestEnv.run;
import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.torvoto.util.AesUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class GameInfoTest {

    @Test
    public void idsComeFromTheConfigAndTheUuidIsKeptInItsAesFile() throws Exception {
        LuaTestEnv.launch();
        run("ids = liblua.getChannelID() .. ',' .. liblua.getGameID() .. ',' .. liblua.getSubAppID()"
                + " uuid = liblua.getUUID() again = liblua.getUUID()");
        assertEquals("1,1001,1002", global("ids"));
        assertEquals(global("uuid"), global("again"));
        File file = new File(Environment.getExternalStorageDirectory(), "newAppInfo.txt");
        String line = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The file holds the encrypted UUID; decrypting its contents with AesUtil must give the
        // same value Lua received.
        assertEquals(global("uuid"), AesUtil.unaes(line));
    }

    @Test
    public void submittedRoleDataReachesTheServer() throws Exception {
        LuaTestEnv.launch();
        SdkServer server = SdkServer.start();
        run("liblua.newSubmitExtraData(101, 'role_created', '7001', 'Hero', '1700000000', '12', 'Zone 12', '12',"
                + " 'Server 12', 2, 100, '3', '5000', 0, '', 'm', '12')");
        // Waits until an event whose type is 101, the first argument passed from Lua, and whose
        // body contains the role id 7001 reaches the server.
        idleUntil(() -> server.getEvents().stream()
                .anyMatch(e -> e.get("type").getAsInt() == 101 && e.toString().contains("7001")));
    }
}
