/*
 * Gives SDK tests a new activity with BaseLibManager initialised from the developer config, a way
 * to change what the local server answers for init, and a way to load init data with the terms
 * already accepted. It also offers a bounded poll of the main looper and a view lookup in the
 * newest dialog. start() must come first: it resets the preferences holder and makes the activity
 * that the SDK and the other helpers use.
 */
package com.aq.sdk.base;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.init.InitManager;
import com.aq.sdk.base.init.interfaces.IInitDataCallBack;
import com.aq.sdk.base.init.model.InitResponseData;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.utils.file.SpUtil;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.SdkServer;

/**
 * For tests: the server stand-in (started once per JVM, with its own init data), an activity with BaseLibManager
 * set up from the assets config as the SDK does, and a bounded wait on the main looper.
 */
public final class ServerTestEnv {

    public static Activity start() throws IOException, ReflectiveOperationException {
        // Starting with the default init file also undoes any reply an earlier initReply set.
        SdkServer.start(SdkServer.INIT_DATA_FILE);
        // Each test has a new app: the SDK's preferences are its own, not those an earlier test's app left behind.
        Field preferences = SpUtil.class.getDeclaredField("helper");
        preferences.setAccessible(true);
        preferences.set(null, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK is given the Application and the config read from assets first, then the
        // activity, so code run later sees the activity of this test.
        BaseLibManager.getInstance().init(activity.getApplication(),
                PluginFactory.getInstance().getSdkConfig(activity, PluginFactory.FILE_NAME_CONFIG_DEVELOPER));
        BaseLibManager.getInstance().setActivity(activity);
        return activity;
    }

    /** /sdk/app/initSdk answers with this JSON until the next start(). */
    public static void initReply(String json) throws IOException {
        // Each call writes a new temp file and points the server at it; only the JSON written here
        // is served.
        Path file = Files.createTempFile("initSdk", ".json");
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
        SdkServer.start(file.toString());
    }

    /** Loads the server's init data into InitManager, the terms already agreed. */
    public static void initData(Activity activity) throws InterruptedException {
        // With the terms marked agreed, initData does not stop at the terms dialog, so the
        // callback can fire with no click.
        BaseLibManager.getInstance().setTermAgree(true);
        AtomicBoolean loaded = new AtomicBoolean();
        InitManager.getInstance().initData(activity, new IInitDataCallBack() {
            @Override
            public void onSuccess(InitResponseData data) {
                loaded.set(true);
            }

            @Override
            public void onExit() {
            }
        });
        idleUntil(loaded::get);
    }

    /** Lets the main looper run until the condition holds; fails after about 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so one already true returns at once;
        // otherwise 200 rounds of 50 ms sleep give the 10 s bound, plus idle time.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Asserting, rather than returning a flag, makes a timeout fail the test where it waited.
        assertTrue(condition.getAsBoolean());
    }

    /** A view of the last dialog shown, by its id name. */
    public static <T extends View> T view(String idName) {
        // Looks only in the newest dialog, resolving the id name through that dialog's context;
        // with no dialog shown yet this throws NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(ResUtil.getViewId(dialog.getContext(), idName));
    }
}
