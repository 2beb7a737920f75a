// Stands in for Google Play services' advertising id client: no Play services here, so no id.
package com.aq.sdk.base.utils;

import android.content.Context;

import java.io.IOException;

public class GoogleAdIdClient {

    public interface AdInfo {
        String getAdvertisingId();
    }

    public static AdInfo getAdvertisingIdInfo(Context context) throws IOException {
        // Always throws here, while Google Play services' client returns the advertising id info
        // whenever the services are present.
        throw new IOException("Google Play services is not available");
    }
}
