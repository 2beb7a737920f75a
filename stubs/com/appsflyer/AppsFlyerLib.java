// Stand-in for the AppsFlyer SDK's AppsFlyerLib: keeps the started key and the events it is given; sends nothing.
package com.appsflyer;

import android.content.Context;
import android.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    /** Every event logged, in order: name and values (null when none were given). */
    public static final List<Pair<String, Map<String, Object>>> LOGGED_EVENTS = new CopyOnWriteArrayList<>();

    private volatile String startedKey;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /** No attribution is fetched, so the conversion listener is never called. */
    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        // The key and the context are ignored here, while the AppsFlyer SDK keeps the dev key
        // given to init.
        return this;
    }

    public void start(Context context, String key) {
        startedKey = key;
    }

    /** The dev key the SDK was started with, or null. */
    public String getStartedKey() {
        return startedKey;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        LOGGED_EVENTS.add(new Pair<>(eventName, eventValues));
    }

    /** The stand-in writes no log of its own. */
    public void setLogLevel(AFLogger.LogLevel level) {
    }

    /**
     * Does nothing here, while the AppsFlyer SDK turns its debug logging on or off.
     */
    public void setDebugLog(boolean enabled) {
    }
}
