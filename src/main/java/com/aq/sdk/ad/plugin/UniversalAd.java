/*
 * Contract each ad plugin fulfils: initialise, load, report readiness, show, and receive host
 * lifecycle events.
 */
package com.aq.sdk.ad.plugin;

import android.app.Application;

public interface UniversalAd {

    void initAd();

    void loadAd();

    boolean isAdReady();

    void showAd();

    void onApplicationCreate(Application application);

    void onStart();

    void onPause();

    void onResume();
}
