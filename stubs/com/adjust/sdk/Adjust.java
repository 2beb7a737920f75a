// Stand-in for the Adjust SDK's Adjust: keeps the config, events and ad revenue it is given; sends nothing.
package com.adjust.sdk;

import android.util.Pair;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Adjust {
    /** Every event tracked, in order. */
    public static final List<AdjustEvent> TRACKED_EVENTS = new CopyOnWriteArrayList<>();
    /** Every ad revenue report: source and payload. */
    public static final List<Pair<String, JSONObject>> AD_REVENUES = new CopyOnWriteArrayList<>();

    private static volatile AdjustConfig config;

    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
    }

    public static boolean isEnabled() {
        return config != null;
    }

    /**
     * Only adds the event to TRACKED_EVENTS; the real SDK sends it to Adjust's servers.
     */
    public static void trackEvent(AdjustEvent event) {
        TRACKED_EVENTS.add(event);
    }

    public static void trackAdRevenue(String source, JSONObject payload) {
        AD_REVENUES.add(new Pair<>(source, payload));
    }

    /** Sessions are not tracked: nothing is sent. */
    public static void onResume() {
    }

    public static void onPause() {
    }
}
