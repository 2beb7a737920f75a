/*
 * Fetches the device's public network details as JSON from a fixed HTTP endpoint, always on a new
 * background thread. getNetworkInfo passes the JSON to a callback after renaming its country
 * fields to region fields. getIsp blocks its caller on a latch until the worker has stored the ISP
 * name in a shared field. The class is a lazily created singleton, so every caller shares that
 * field through one instance.
 */
package com.un.sdk.info;

import android.util.Log;

import com.un.sdk.UNSDKCode;
import com.un.sdk.monitoring.UNMonitoring;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

public class UNNetworkInfo {
    /**
     * Logs from this class carry UNMonitoring's simple name, so they share a tag with the
     * monitoring logs.
     */
    private static final String TAG = UNMonitoring.class.getSimpleName();
    private static UNNetworkInfo instance;
    /**
     * Creates the shared instance on the first call and returns it on every later call.
     */
    public static UNNetworkInfo getInstance() {
        if (instance == null) {
            instance = new UNNetworkInfo();
        }
        return instance;
    }
    private UNNetworkInfo() {
    }


    /**
     * Returns at once when there is no listener. Otherwise onResult runs later on the worker
     * thread, not on the caller's thread, with a success or failure code from UNSDKCode.
     */
    public void getNetworkInfo(final NetworkInfoListener listener){
        if (listener == null)
            return;

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    StringBuilder data = new StringBuilder();

                    // The lang query parameter asks for text values localized to zh-CN.
                    URL url = new URL("http://ip-api.com/json/?lang=zh-CN");

                    conn = (HttpURLConnection) url.openConnection();
                    // The 5 second connect and read timeouts limit how long the worker can hang.
                    conn.setConnectTimeout(5 * 1000);
                    conn.setReadTimeout(5 * 1000);
                    conn.setRequestMethod("GET");
                    conn.connect();
                    // Only HTTP 200 counts as success; any other status reports
                    // UNSDK_CODE_GETINFO_FAIL with a fixed message.
                    if (200 == conn.getResponseCode()) {
                        InputStream in = conn.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in), 8192);
                        String line = null;
                        // Lines are joined without separators, which JSON allows because newlines
                        // between tokens are only whitespace.
                        while ((line = bufferedReader.readLine()) != null) {
                            data.append(line);
                        }
                        bufferedReader.close();

                        // The body passes through dealDangerWord, so the listener sees region and
                        // regionCode keys instead of country and countryCode.
                        JSONObject infoJson = dealDangerWord(data.toString());
                        Log.d(TAG, " =====+++++ GET Suc  "+ conn.getResponseCode() + "  "+ infoJson.toString());
                        listener.onResult(UNSDKCode.UNSDK_CODE_GETINFO_SUCCESS, infoJson.toString());
                    } else {
                        Log.d(TAG, " =====+++++ GET Fail  "+ conn.getResponseCode());
                        listener.onResult(UNSDKCode.UNSDK_CODE_GETINFO_FAIL, "get network info error !!!");
                    }
                } catch (Exception e) {
                    Log.d(TAG, "GET请求出现异常:" + e);
                    e.printStackTrace();
                    // Any exception, such as a network error or bad JSON, reaches the listener as
                    // the same failure code and message.
                    listener.onResult(UNSDKCode.UNSDK_CODE_GETINFO_FAIL, "get network info error !!!");
                } finally {
                    conn.disconnect();
                }
            }
        });
        thread.start();
    }

    /**
     * Parses the text and moves the value of country to region and of countryCode to regionCode.
     * optString returns an empty string for a missing key, so both new keys are always written.
     * For example, {"country":"X"} becomes {"region":"X","regionCode":""}. A parse failure is only
     * printed, and an empty JSONObject is returned.
     */
    private JSONObject dealDangerWord(String jsonData){
        JSONObject infoJson = new JSONObject();
        try {
            infoJson = new JSONObject(jsonData);
            String country = infoJson.optString("country");
            String countryCode = infoJson.optString("countryCode");
            if (country != null) {
                infoJson.put("region", country);
                infoJson.remove("country");
            }
            if (countryCode != null) {
                infoJson.put("regionCode", countryCode);
                infoJson.remove("countryCode");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  infoJson;
    }

    /**
     * whatCode is an UNSDKCode GETINFO value; resultString holds the JSON text on success or an
     * error message on failure.
     */
    public interface NetworkInfoListener{
        void onResult(int whatCode, String resultString);
    }


    /**
     * The worker writes this field and getIsp reads it after the latch; it is reset to an empty
     * string on each call.
     */
    private String ispString = "";
    /**
     * Sends the same request on a new thread and blocks the calling thread until that thread
     * finishes, which is bounded by the two 5 second timeouts. Returns the isp field with spaces
     * turned into hyphens, or "error" on a non-200 status or any exception.
     */
    public String getIsp(){
        final CountDownLatch latch = new CountDownLatch(1);
        ispString = "";

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    StringBuilder data = new StringBuilder();

                    URL url = new URL("http://ip-api.com/json/?lang=zh-CN");

                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(5 * 1000);
                    conn.setReadTimeout(5 * 1000);
                    conn.setRequestMethod("GET");
                    conn.connect();
                    if (200 == conn.getResponseCode()) {
                        InputStream in = conn.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in), 8192);
                        String line = null;
                        while ((line = bufferedReader.readLine()) != null) {
                            data.append(line);
                        }
                        bufferedReader.close();

                        // The JSON is parsed directly without renaming; a missing isp key becomes
                        // an empty string.
                        JSONObject infoJson = new JSONObject(data.toString());
                        ispString = formatIsp(infoJson.optString("isp"));
                    } else {
                        ispString = "error";
                    }
                } catch (Exception e) {
                    Log.d(TAG, "GET请求出现异常:" + e);
                    e.printStackTrace();
                    ispString = "error";
                } finally {
                    // Release the waiting caller on every outcome
                    latch.countDown();
                    conn.disconnect();
                }
            }
        });
        thread.start();


        try {
            // This wait has no timeout and ends when the worker's finally block counts down. If
            // the caller is interrupted, it returns whatever ispString holds at that moment,
            // possibly still empty.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return  ispString;

    }

    /**
     * Replaces every space with a hyphen, so "Example Net Co" becomes "Example-Net-Co". This keeps
     * the value free of spaces when UNMonitoring appends it to the upload URL.
     */
    private String formatIsp(String isp){
        if (isp.contains(" ")) {
            isp = isp.replaceAll(" ", "-");
        }
        return isp;
    }
}
