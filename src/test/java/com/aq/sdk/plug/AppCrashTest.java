/*
 * Checks the crash plugin from start-up to upload. The first test confirms that application start
 * read the config and installed AppCrash as the default handler. It then shows that a crash with
 * the server down keeps the report and kills the process, and that the next onAppCreate uploads
 * the report and clears it. The second test sends two crash reports from Lua through
 * cpSaveCrashInfo and checks the fields the server receives, including a line that is not a
 * number.
 */
package com.aq.sdk.plug;

import static com.aq.sdk.base.ServerTestEnv.idleUntil;
import static com.torvoto.LuaTestEnv.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.adjust.sdk.Adjust;
import com.aq.sdk.AbMixSdk;
import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.internal.AbSdkImpl;
import com.google.gson.JsonObject;
import com.torvoto.LuaTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class AppCrashTest {

    @Test
    public void startUpLoadsConfigAndListenersAndACrashIsUploadedOnTheNextStart() throws Exception {
        // The manifest's application read both config files and made the _AQApplication listener.
        assertEquals("com.aq.sdk.data.AppDataAll", PluginFactory.getInstance().getPluginName(7));
        assertEquals(1001, AbMixSdk.getInstance().getSdkAppId());
        assertTrue(Adjust.isEnabled());
        // assertSame shows that AppCrash itself became the JVM-wide handler during application
        // start.
        assertSame(AppCrash.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        // On a device the runtime's own handler comes before the SDK's; the JVM has none.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        // init runs again after another handler is set, just as it would on a device where one is
        // already present.
        AppCrash.getInstance().init();
        SdkServer.start();
        SdkServer.stop(); // the upload at crash time fails: the report stays stored
        // The exception is thrown on its own thread, so it reaches the default uncaught handler
        // instead of failing the test. join() waits until that handler has finished.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
        // Robolectric records the kill for this pid instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Because the upload failed, the message is still held by AppCrash.
        assertTrue(AppCrash.getInstance().getErrorMsg().toString().contains("boom"));

        SdkServer server = SdkServer.start();
        // A server is now running, so the report stored by the crash can be uploaded when the SDK
        // starts again.
        AbSdkImpl.getInstance().onAppCreate(RuntimeEnvironment.getApplication()); // the next start
        idleUntil(() -> server.getErrors().stream().anyMatch(e -> e.toString().contains("boom")));
        // errorMsg returning to null shows that the stored report was cleared after the upload.
        idleUntil(() -> AppCrash.getInstance().getErrorMsg() == null);
        // The most recent error on the server carries the class of the exception that was thrown.
        assertEquals("java.lang.IllegalStateException",
                server.getErrors().get(server.getErrors().size() - 1).get("exceptionClassName").getAsString());
    }

    @Test
    public void theGamesCrashReportsFromLuaReachTheServerWithTheirFields() throws Exception {
        LuaTestEnv.start();
        SdkServer server = SdkServer.start();
        // The server may already hold errors from earlier tests, so the indices count from before.
        int before = server.getErrors().size();
        run("liblua.cpSaveCrashInfo('GameScene', '42', 'onTouch', 'LuaError', 'attempt to index a nil value')");
        // Waits for the first upload and for errorMsg to clear, so the second report is sent only
        // after the first is finished and they arrive in order.
        idleUntil(() -> server.getErrors().size() > before && AppCrash.getInstance().getErrorMsg() == null);
        run("liblua.cpSaveCrashInfo('ShopScene', '?', 'onBuy', 'LuaError', 'bad argument #1')");
        idleUntil(() -> server.getErrors().size() > before + 1);

        JsonObject first = server.getErrors().get(before);
        // Joins the fields into one string: class, the line as the int 42, method, exception,
        // content and tags. "ck" is not in the Lua call, so the SDK adds it.
        assertEquals("GameScene 42 onTouch LuaError attempt to index a nil value ck", first.get("errorClassName")
                .getAsString() + " " + first.get("errorLineNumber").getAsInt() + " " + first.get("errorMethodName")
                .getAsString() + " " + first.get("exceptionClassName").getAsString() + " "
                + first.get("content").getAsString() + " " + first.get("tags").getAsString());
        JsonObject second = server.getErrors().get(before + 1);
        assertEquals("ShopScene bad argument #1", second.get("errorClassName").getAsString() + " "
                + second.get("content").getAsString());
        assertFalse(second.has("errorLineNumber")); // a line that is no number is left unset
        // Exactly two new errors, one per Lua call, with none repeated.
        assertEquals(before + 2, server.getErrors().size());
    }
}
