// Stand-in for Play Core's assetpacks.AssetPackManager: no Play Store, so no pack is ever installed or downloaded.
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.assetpacks.model.AssetPackStatus;
import com.google.android.play.core.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * No unregisterListener exists in this stub, unlike Play Core's manager, so every listener added
 * stays in the list.
 */
public class AssetPackManager {
    private final List<AssetPackStateUpdateListener> listeners = new ArrayList<>();

    AssetPackManager() {
    }

    /**
     * @return null: the pack is not installed
     */
    public AssetPackLocation getPackLocation(String packName) {
        return null;
    }

    public Task<AssetPackStates> getPackStates(List<String> packNames) {
        Map<String, AssetPackState> states = new HashMap<>();
        for (String name : packNames) {
            states.put(name, new AssetPackState(AssetPackStatus.NOT_INSTALLED, 0, 0, 0));
        }
        return new Task<>(new AssetPackStates(states));
    }

    /**
     * Listeners are kept, but with nothing to download no state ever changes.
     */
    public synchronized void registerListener(AssetPackStateUpdateListener listener) {
        listeners.add(listener);
    }

    /**
     * Nothing can be downloaded, so the packs stay NOT_INSTALLED.
     */
    public Task<AssetPackStates> fetch(List<String> packNames) {
        return getPackStates(packNames);
    }
}
