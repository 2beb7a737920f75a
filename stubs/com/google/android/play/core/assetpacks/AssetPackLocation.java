// Stand-in for Play Core's assetpacks.AssetPackLocation: where an installed pack's assets are.
package com.google.android.play.core.assetpacks;

/**
 * Has only assetsPath, without Play Core's path() and packStorageMethod().
 */
public class AssetPackLocation {
    private final String assetsPath;

    public AssetPackLocation(String assetsPath) {
        this.assetsPath = assetsPath;
    }

    public String assetsPath() {
        return assetsPath;
    }
}
