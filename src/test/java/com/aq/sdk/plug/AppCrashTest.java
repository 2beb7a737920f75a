package com.aq.sdk.plug;

import static com.aq.sdk.base.ServerTestEnv.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.adjust.sdk.Adjust;
import com.aq.sdk.AbMixSdk;
import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.internal.AbSdkImpl;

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
        assertSame(AppCrash.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        // On a device the runtime's own handler comes before the SDK's; the JVM has none.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        AppCrash.getInstance().init();
        SdkServer.start();
        SdkServer.stop(); // the upload at crash time fails: the report stays stored
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(AppCrash.getInstance().getErrorMsg().toString().contains("boom"));

        SdkServer server = SdkServer.start();
        AbSdkImpl.getInstance().onAppCreate(RuntimeEnvironment.getApplication()); // the next start
        idleUntil(() -> server.getErrors().stream().anyMatch(e -> e.toString().contains("boom")));
        idleUntil(() -> AppCrash.getInstance().getErrorMsg() == null);
        assertEquals("java.lang.IllegalStateException",
                server.getErrors().get(server.getErrors().size() - 1).get("exceptionClassName").getAsString());
    }
}
