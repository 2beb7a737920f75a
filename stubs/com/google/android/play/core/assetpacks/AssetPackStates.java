// Stand-in for Play Core's assetpacks.AssetPackStates: the states of the packs asked about, by name.
package com.google.android.play.core.assetpacks;

import java.util.Map;

/**
 * Lacks Play Core's totalBytes(); the given map is kept without copying.
 */
public class AssetPackStates {
    private final Map<String, AssetPackState> packStates;

    public AssetPackStates(Map<String, AssetPackState> packStates) {
        this.packStates = packStates;
    }

    public Map<String, AssetPackState> packStates() {
        return packStates;
    }
}
