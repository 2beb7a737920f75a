// Stand-in for the IronSource SDK's IntegrationHelper: there are no network adapters to check.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {
    private static final String TAG = IntegrationHelper.class.getSimpleName();

    /**
     * Only logs one line, unlike the real helper, which checks the installed adapters and the
     * manifest.
     */
    public static void validateIntegration(Activity activity) {
        Log.i(TAG, "no mediation adapters installed: rewarded video is served by the SDK itself");
    }
}
