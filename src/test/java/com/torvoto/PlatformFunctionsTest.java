/*
 * Checks that liblua calls made from Lua reach Android services inside a GameActivity launched
 * under Robolectric. The three services are the clipboard, connectivity broadcasts fed to a Lua
 * callback, and the deeplink the SDK reported. Each test launches the game, runs a Lua snippet
 * through run, then checks platform state or reads Lua globals through global. Broadcast results
 * are polled with idleUntil until the Lua global shows them.
 */
package com.torvoto;

import static com.aq.sdk.base.ServerTestEnv.idleUntil;
import static com.torvoto.LuaTestEnv.global;
import static com.torvoto.LuaTestEnv.run;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.aq.sdk.plug.AppUser;
import com.torvoto.activity.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformFunctionsTest {

    @Test
    public void copyTextPutsTheTextOnTheClipboard() throws Exception {
        GameActivity game = LuaTestEnv.launch();
        run("liblua.copyText('invite code 7XK2')");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite code 7XK2", clipboard.getText().toString());
    }

    @Test
    public void changeNetStateHearsEachConnectivityBroadcast() throws Exception {
        GameActivity game = LuaTestEnv.launch();
        // The callback appends each reported state to one string, so that string records both how
        // many broadcasts arrived and their order.
        run("states = '' liblua.changeNetState(function(on) states = states .. tostring(on) .. ';' end)");
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the first broadcast must report false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> "false;".equals(global("states")));
        // Restores the network saved above, so the second broadcast appends true after the false.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        game.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idleUntil(() -> "false;true;".equals(global("states")));
    }

    @Test
    public void deepKeyHoldsTheSdkDeeplinkUntilDeleted() throws Exception {
        LuaTestEnv.launch();
        AppUser.getInstance().onInitIntent("promo-42"); // the deeplink the SDK reports
        run("key = liblua.getDeepKey() liblua.deleteDeepKey() after = liblua.getDeepKey()"
                + " liblua.cpSaveCrashInfo('Battle', 120, 'onHit', 'nil value', 'stack')");
        assertEquals("promo-42", global("key"));
        assertEquals("", global("after"));
    }
}
