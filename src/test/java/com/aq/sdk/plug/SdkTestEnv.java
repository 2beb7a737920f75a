/*
 * Starts the SDK for the core tests and gives them reflective access to its static state. start()
 * prepares the server and its init reply, marks the terms as agreed and calls init(). init()
 * clears what an earlier test left (the old activity, the call guard and AppsFlyer event names)
 * before AbMixSdk.init and waits for onInitSuccess.
 */
package com.aq.sdk.plug;

import static com.aq.sdk.base.ServerTestEnv.idleUntil;

import android.app.Activity;
import android.os.Looper;

import com.aq.sdk.AbMixSdk;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.ServerTestEnv;
import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.callback.ISdkBaseCallBack;
import com.aq.sdk.data.impl.AppFlyerSdkEvent;
import com.aq.sdk.model.ThirdAccount;
import com.aq.sdk.utils.AbCommonUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * For the SDK-core tests: the game's activity after AbMixSdk.init (the assets config) with the server stand-in
 * running.
 */
public final class SdkTestEnv {

    /**
     * Returns PluginFactory's private supportedPlugins map itself, keyed by plugin number. Changes
     * to it are seen by the SDK and last into later tests unless they are undone.
     */
    @SuppressWarnings("unchecked")
    public static Map<Integer, String> plugins() throws ReflectiveOperationException {
        Field field = PluginFactory.class.getDeclaredField("supportedPlugins");
        field.setAccessible(true);
        return (Map<Integer, String>) field.get(PluginFactory.getInstance());
    }

    /** No guard time left from an earlier test's login, pay or share: the SDK drops one within 800 ms of the last. */
    public static void clearCallGuard() throws ReflectiveOperationException {
        // lastCallTime is static, and 0 puts the last call far in the past, so the next call
        // passes the 800 ms check.
        Field lastCall = AbCommonUtil.class.getDeclaredField("lastCallTime");
        lastCall.setAccessible(true);
        lastCall.set(null, 0L);
    }

    /** A game that does not call setZm (GameActivity of an earlier test did): AppsFlyer's plain event names. */
    private static void plainEventNames() throws ReflectiveOperationException {
        // setZmg(false) and the three static name fields undo what an earlier setZm left in the
        // process.
        AbMixSdk.getInstance().setZmg(false);
        String[][] names = {{"AF_EVENTTYPE_Install", "install"}, {"AF_EVENTTYPE_CREATE_USER", "create_user"},
                {"AF_Purchase_Canceled", "purchase_canceled"}};
        // Each pair is a field name and its plain value. The fields are static, so set() takes
        // null as the target.
        for (String[] name : names) {
            Field field = AppFlyerSdkEvent.class.getDeclaredField(name[0]);
            field.setAccessible(true);
            field.set(null, name[1]);
        }
    }

    /**
     * AbMixSdk.init as the game calls it; returns once the game got onInitSuccess. Each success adds to the list
     * whether it came on the main thread.
     */
    public static Activity init(Activity activity, List<Boolean> initSuccesses) throws Exception {
        // The previous activity is released first, and the guard and names are reset before init
        // reads them.
        AbMixSdk.getInstance().onDestroy(); // the game activity of an earlier test is gone
        clearCallGuard();
        plainEventNames();
        AbMixSdk.getInstance().init(activity, new ISdkBaseCallBack() {
            @Override
            public void onInitSuccess() {
                // Records the thread as well as the count, because AbSdkImplTest checks both.
                initSuccesses.add(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onInitFail(String response) {
            }

            @Override
            public void onLogout() {
            }

            @Override
            public void onBindResult(List<ThirdAccount> result) {
            }
        });
        // Returns only after the first success. onInitFail adds nothing, so a failed init never
        // ends this wait.
        idleUntil(() -> !initSuccesses.isEmpty());
        return activity;
    }

    /** Init through the server's init data: from this JSON when not null. */
    public static Activity start(String initReply) throws Exception {
        Activity activity = ServerTestEnv.start();
        if (initReply != null) {
            // The reply is replaced only when one is given. A null argument keeps the server's
            // default init data.
            ServerTestEnv.initReply(initReply);
        }
        // Agreeing to the terms before init makes the SDK treat the user as one who has already
        // accepted them.
        BaseLibManager.getInstance().setTermAgree(true);
        return init(activity, new ArrayList<>());
    }
}
