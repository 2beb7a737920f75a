// Stand-in for the Facebook SDK's AppEventsLogger: keeps the activated app, events and purchases; sends nothing.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppEventsLogger {
    /** Every event logged by any logger, in order: name and parameters (null when none were given). */
    public static final List<Pair<String, Bundle>> LOGGED_EVENTS = new CopyOnWriteArrayList<>();
    /** Every purchase logged by any logger, in order: amount and currency. */
    public static final List<Pair<BigDecimal, Currency>> LOGGED_PURCHASES = new CopyOnWriteArrayList<>();

    private static volatile Application activatedApp;

    private AppEventsLogger() {
    }

    public static void activateApp(Application application) {
        // Only the application is kept here, while the Facebook SDK also starts logging app
        // activations and sessions for it.
        activatedApp = application;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        LOGGED_EVENTS.add(new Pair<>(eventName, parameters));
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        LOGGED_PURCHASES.add(new Pair<>(purchaseAmount, currency));
    }
}
