/*
 * Application-level hooks with empty defaults; onProxyAttachBaseContext gets the base Context,
 * onProxyConfigurationChanged the new Configuration.
 */
package com.aq.sdk.itfaces;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    default void onProxyCreate() {
    }

    default void onProxyTerminate() {
    }

    default void onProxyConfigurationChanged(Configuration configuration) {

    }

    default void onProxyAttachBaseContext(Context context) {
    }

}
