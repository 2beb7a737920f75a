// Stand-in for Play Core's assetpacks.AssetPackManagerFactory: one manager per process.
package com.google.android.play.core.assetpacks;

import android.content.Context;

public final class AssetPackManagerFactory {
    private static AssetPackManager sInstance;

    private AssetPackManagerFactory() {
    }

    /**
     * Context is ignored, unlike in Play Core.
     */
    public static synchronized AssetPackManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AssetPackManager();
        }
        return sInstance;
    }
}
