// Stand-in for the Corona engine's CoronaEnvironment: the runtime listeners and the current CoronaActivity.
package com.ansca.corona;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CoronaEnvironment {
    private static final CopyOnWriteArrayList<CoronaRuntimeListener> sListeners = new CopyOnWriteArrayList<>();
    private static CoronaActivity sActivity;
    private static Context sApplicationContext;

    private CoronaEnvironment() {
    }

    public static void addRuntimeListener(CoronaRuntimeListener listener) {
        if (listener != null) {
            sListeners.addIfAbsent(listener);
        }
    }

    static List<CoronaRuntimeListener> getRuntimeListeners() {
        return sListeners;
    }

    public static CoronaActivity getCoronaActivity() {
        return sActivity;
    }

    static void setCoronaActivity(CoronaActivity activity) {
        sActivity = activity;
        if (activity != null) {
            sApplicationContext = activity.getApplicationContext();
        }
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
