// Stand-in for the Facebook SDK's AppEventsLogger: keeps the activated app, sends nothing.
package com.facebook.appevents;

import android.app.Application;

public class AppEventsLogger {
    private static volatile Application activatedApp;

    public static void activateApp(Application application) {
        activatedApp = application;
    }
}
