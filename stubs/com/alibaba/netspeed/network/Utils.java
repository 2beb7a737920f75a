// Stand-in for the Aliyun network diagnosis library's Utils, as Policy calls it.
package com.alibaba.netspeed.network;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static final String TAG = "ns-utils";
    private static final String DEVICE_ID = UUID.randomUUID().toString();
    private static String countryId = "";

    /**
     * The extended network info switch; the app never turns it on, so no policy is pulled.
     */
    public static boolean isExNetInfoEnable() {
        return false;
    }

    /**
     * No Aliyun account or IPA app is configured for this app.
     */
    public static String getAliyunUid() {
        return "";
    }

    public static String getIpaAppId() {
        return "";
    }

    /**
     * A random id made once per process.
     */
    public static String getDeviceId() {
        return DEVICE_ID;
    }

    public static String getStoragePath() {
        return System.getProperty("java.io.tmpdir");
    }

    public static String getCountryId() {
        return countryId;
    }

    public static void setCountryId(String id) {
        countryId = id;
    }

    /**
     * No custom site is set, so destinations are filtered by the country id.
     */
    public static String getSiteId() {
        return "";
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static void storeJsonObject(JSONObject object, String path) {
        try {
            Files.write(new File(path).toPath(), object.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.e(TAG, "store " + path + ": " + e);
        }
    }

    /**
     * Null when the file is missing or holds no JSON object.
     */
    public static JSONObject readJsonObject(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            Log.e(TAG, "read " + path + ": " + e);
            return null;
        }
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
