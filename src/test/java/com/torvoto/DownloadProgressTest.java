/*
 * Drives an APK download against a local HTTP server that stalls halfway, and checks liblua's two
 * progress getters during and after it. The handler sends half the body and then blocks on a
 * latch. The test polls Lua until getRunProgress reports a nonzero value below 100 that equals
 * getLastProgress. It then releases the latch and polls until getLastProgress reaches 100, while
 * getRunProgress drops back to 0.
 */
package com.torvoto;

import static com.aq.sdk.base.ServerTestEnv.idleUntil;
import static com.torvoto.LuaTestEnv.global;
import static com.torvoto.LuaTestEnv.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.a.q.aq.GameClientApi;
import com.a.q.aq.utils.DownLoadManager;
import com.sun.net.httpserver.HttpServer;
import com.torvoto.activity.GameActivity;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DownloadProgressTest {

    @Test
    public void runProgressWhileDownloadingLastProgressAfterwards() throws Exception {
        GameActivity game = LuaTestEnv.launch();
        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set, so the download starts with no network-type prompt; no
        // dialog is tapped in this test.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        CountDownLatch secondHalf = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, which is read back through getAddress when
        // the URL is built.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/game.apk", exchange -> { // half the file, then the rest when the test says so
            byte[] half = new byte[50_000];
            // The declared length is the full 100,000 bytes, so the first 50,000 arrive as partial
            // progress rather than as a complete file.
            exchange.sendResponseHeaders(200, 2 * half.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(half);
                out.flush();
                // Waits ten seconds at most; if the latch is never counted down, the second half
                // is still written once the wait times out.
                secondHalf.await(10, TimeUnit.SECONDS);
                out.write(half);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        http.start();
        try {
            DownLoadManager.getInstance().registerListener(); // an earlier download in this JVM dropped it at its end
            GameClientApi.getInstance().startDownLoad(game,
                    "http://127.0.0.1:" + http.getAddress().getPort() + "/game.apk");
            String progress = "liblua_run = liblua.getRunProgress() liblua_last = liblua.getLastProgress()";
            idleUntil(() -> {
                run(progress);
                // Stops at the first run progress other than "0"; with the handler blocked, this
                // means only part of the file has arrived.
                return !"0".equals(global("liblua_run"));
            });
            assertTrue(Integer.parseInt(global("liblua_run")) < 100);
            assertEquals(global("liblua_run"), global("liblua_last"));
            secondHalf.countDown();
            idleUntil(() -> {
                run(progress);
                return "100".equals(global("liblua_last"));
            });
            assertEquals("0", global("liblua_run"));
        } finally {
            // Counted down again here so the handler is not left waiting out its ten seconds when
            // an assertion above fails.
            secondHalf.countDown();
            http.stop(0);
        }
    }
}
