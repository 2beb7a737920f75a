// Stand-in for the Facebook SDK's FacebookSdk: keeps the app id and context it is given, talks to no server.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile String applicationId;
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    public static void setApplicationId(String id) {
        applicationId = id;
    }

    public static String getApplicationId() {
        return applicationId;
    }

    public static synchronized void sdkInitialize(Context context) {
        // Only the application context is kept here, while the Facebook SDK also reads the app id
        // from the manifest metadata when none was set.
        applicationContext = context.getApplicationContext();
    }

    /** The stand-in writes no debug log, so no logging behaviour is ever on. */
    public static boolean isLoggingBehaviorEnabled(LoggingBehavior behavior) {
        return false;
    }
}
