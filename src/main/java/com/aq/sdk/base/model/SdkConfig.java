/*
 * String-to-string configuration store with typed getters. getString returns an empty string for a
 * missing key. Each numeric or boolean getter turns a missing or empty value into 0 or false and
 * otherwise parses the text. getIntConfig returns the caller's default only when the key is
 * absent; a key that is present but empty still gives 0. The id getters build on getIntConfig,
 * with default 1 for game and child game and default 0 for channel.
 */
package com.aq.sdk.base.model;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SdkConfig {
    private Map<String, String> configMaps = new HashMap<>();

    public SdkConfig() {
    }

    public SdkConfig(Map<String, String> sdkConfigMap) {
        this();
        // A null map gives an empty config. Entries are copied one by one, so later put calls do
        // not change the source map.
        if (sdkConfigMap != null) {
            Iterator<String> it = sdkConfigMap.keySet().iterator();
            for (; it.hasNext(); ) {
                String key = it.next();
                String value = sdkConfigMap.get(key);
                put(key, value);
            }
        }
    }

    public boolean contains(String key) {
        return configMaps.containsKey(key);
    }

    public void put(String key, String value) {
        configMaps.put(key, value);
    }

    public String getString(String key) {
        // Because containsKey is checked first, a key stored with a null value returns null rather
        // than the fallback.
        if (configMaps.containsKey(key)) {
            return configMaps.get(key);
        }
        return "";
    }

    public String getString(String key, String defValue) {
        if (configMaps.containsKey(key)) {
            return configMaps.get(key);
        }
        return defValue;
    }

    public int getIntConfig(String key, int defValue) {
        // Examples: a missing SDK_CHANNELID gives the default 0, "12" gives 12, and "" gives 0
        // from getInt rather than the default.
        if (!configMaps.containsKey(key)) {
            return defValue;
        }
        return getInt(key);
    }

    public int getInt(String key) {
        String valueString = getString(key);
        if (TextUtils.isEmpty(valueString)) {
            return 0;
        } else {
            // Text such as "12 " or "abc" throws NumberFormatException to the caller.
            return Integer.parseInt(valueString);
        }
    }

    public Float getFloat(String key) {
        String valueString = getString(key);
        if (TextUtils.isEmpty(valueString)) {
            return 0f;
        } else {
            return Float.parseFloat(valueString);
        }
    }

    public Double getDouble(String key) {
        String valueString = getString(key);
        if (TextUtils.isEmpty(valueString)) {
            return 0D;
        } else {
            return Double.parseDouble(valueString);
        }
    }

    public Long getLong(String key) {
        String valueString = getString(key);
        if (TextUtils.isEmpty(valueString)) {
            return 0L;
        } else {
            return Long.parseLong(valueString);
        }
    }

    public Boolean getBoolean(String key) {
        String valueString = getString(key);
        if (TextUtils.isEmpty(valueString)) {
            return false;
        } else {
            // Boolean.parseBoolean does not throw: only "true", in any letter case, gives true,
            // and any other text gives false.
            return Boolean.parseBoolean(valueString);
        }
    }

    public Short getShort(String key) {
        String valueString = getString(key);
        if (TextUtils.isEmpty(valueString)) {
            return 0;
        } else {
            // Short and byte parsing also throw when the value is out of range, for example "200"
            // for a byte.
            return Short.parseShort(valueString);
        }
    }

    public Byte getByte(String key) {
        String valueString = getString(key);
        if (TextUtils.isEmpty(valueString)) {
            return 0;
        } else {
            return Byte.parseByte(valueString);
        }
    }

    /**
     * Entries come out in HashMap iteration order, which need not match insertion order.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        Iterator<String> it = configMaps.keySet().iterator();
        for (; it.hasNext(); ) {
            String key = it.next();
            builder.append(key);
            builder.append("=");
            builder.append(configMaps.get(key));
            builder.append("\n");
        }
        return builder.toString();
    }

    public int getGameId() {
        return getIntConfig("SDK_APPID", 1);
    }

    public int getChildGameId() {
        return getIntConfig("SDK_SUB_APPID", 1);
    }

    public int getChannelId() {
        return getIntConfig("SDK_CHANNELID", 0);
    }


    /**
     * Returns OL_HOST, or an empty string when it is absent.
     */
    public String getHost(Context context) {
        return getString("OL_HOST");
    }

    /**
     * Returns the IS_TEST value as an int: 0 when it is missing or empty, otherwise the parsed
     * number.
     */
    public int isTest() {
        return getInt("IS_TEST");
    }

    public int isCpDebug() {
        return getInt("isCpDebug");
    }
}
