/*
 * Sorted key-value model whose subclasses fill mTreeMap in assemblyData. toJson and getMap both
 * run assemblyData first, so the map is refilled on every call. Entries are overwritten, never
 * cleared.
 */
package com.aq.sdk.base.model;

import android.text.TextUtils;

import java.util.TreeMap;

import org.json.JSONObject;

public abstract class BaseModel {
    public TreeMap<String, Object> mTreeMap = new TreeMap<>();

    /**
     * Skips null values, and also keys that are null or empty.
     */
    public void putNotNull(String key, Object value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            mTreeMap.put(key, value);
        }
    }

    public void put(String key, Object value) {
        mTreeMap.put(key, value);
    }

    public JSONObject toJson() {
        assemblyData();

        return new JSONObject(mTreeMap);
    }

    public TreeMap<String, Object> getMap() {
        assemblyData();
        return mTreeMap;
    }

    public abstract void assemblyData();
}
