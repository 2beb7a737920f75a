/*
 * Pings a target host at a fixed interval and reports each round trip time to an upload URL.
 * monitoringConfig must run first: it checks the target, stores the interval and URL, and builds a
 * Runnable that a Handler runs and then reposts after each interval. Each tick starts a thread
 * that runs one system ping and times it until the reply line appears. uploadMonitoringResult then
 * fetches the ISP and sends a GET request carrying the delay, a sequence number, the network type
 * and the extinction entries. closeHandler stops the loop and resets the counter.
 */
package com.un.sdk.monitoring;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.un.sdk.UNSDK;
import com.un.sdk.info.UNNetworkInfo;
import com.twitter.sdk.android.core.UniRUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UNMonitoring {
    private static final String TAG = UNMonitoring.class.getSimpleName();
    private static UNMonitoring instance;
    public static UNMonitoring getInstance() {
        if (instance == null) {
            instance = new UNMonitoring();
        }
        return instance;
    }

    /**
     * Created in monitoringConfig, so it is bound to the Looper of the thread that called that
     * method.
     */
    private Handler mHandler;
    private Runnable mRunnable;
    private Activity mContext;
    /**
     * Each tick checks this flag; when it is false, the tick calls closeHandler instead of
     * pinging.
     */
    private boolean canMonitoring;
    /**
     * Set to true when a ping starts and to false when its reply line is read; the timer closes
     * the reader only while the flag is still true.
     */
    private boolean isTimeout;
    /**
     * Sequence number, raised once per tick before the task starts; uploads are skipped while it
     * is below 6.
     */
    private int mCount;
    /**
     * Interval in milliseconds.
     */
    private int mSecInterval;
    private String mTargetIp;
    private String mUploadUrl;
    private String mCommand;
    /**
     * Extra query parameters added to each upload. Its entries are iterated directly, so it must
     * be non-null by the time uploads begin.
     */
    public HashMap<String, Object> extinction;

    /**
     * targetIip must be non-null because length() is called on it. An empty target, or one
     * starting with "-" that ping would read as an option, is rejected, and the existing
     * configuration is kept. secInterval is in seconds, so 10 becomes 10000 ms. This method does
     * not start the loop; call run or startHandler afterwards.
     */
    public void monitoringConfig(int secInterval,String targetIip, String url){
        if (targetIip.length() == 0){
            Log.d(TAG, "monitoringConfig: targetIp is null or '' ");
            return;
        }
        if (targetIip.startsWith("-")){
            Log.d(TAG, "monitoringConfig: targetIp is not a host name or address ");
            return;
        }
        mCount = 0;
        mSecInterval = secInterval * 1000;
        mTargetIp = targetIip;
        mUploadUrl = url;

        canMonitoring = true;
        mHandler = new Handler();
        mCommand = String.format("ping -c 1 " + targetIip);

        mRunnable = new Runnable() {
            @Override
            public void run() {
                mCount ++;
                monitoringTask();
                // The next tick is posted right after the ping thread starts, not after it ends,
                // so ticks stay evenly spaced and pings overlap if one takes longer than the
                // interval.
                mHandler.postDelayed(mRunnable, mSecInterval);
            }
        };
    }

    public void run(){
        startHandler();
    }

    // Closes the reader if the ping gives no output within 3 seconds
    private void timeoutTask(final BufferedReader bufferedReader) {
        isTimeout = true;
        // A new Timer is used for each ping. Closing the reader ends the blocked readLine, and the
        // thread goes on to upload -1 as the delay.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                if (isTimeout) {
                    try {
                        bufferedReader.close();
                        Log.d(TAG, "======  timeoutTask " + new Date().getTime());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 3*1000);

    }

    private void monitoringTask(){
        if (canMonitoring){
            Thread mThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    BufferedReader bufferedReader = null;
                    // -1 is the value reported when no reply line is seen, whether from a timeout
                    // or an error.
                    long delayTime = -1;
                    try {
                        long currentTime = System.currentTimeMillis();
                        // Passing an argument array gives the target to ping as one argument, with
                        // no shell splitting.
                        Process process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", mTargetIp});
                        bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                        timeoutTask(bufferedReader);
                        // Output is read until the reply line carrying "time=", so delayTime
                        // measures the time until a reply, not the header line.
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            if (line.contains("time=")) {
                                isTimeout = false;
                                delayTime = System.currentTimeMillis() - currentTime;
                                Log.d(TAG, "delayTime === " + delayTime);
                                bufferedReader.close();
                                break;
                            }
                        }
                    } catch (IOException e) {
                        Log.d(TAG, " monitoringTask timeout === e : " + e);
                        e.printStackTrace();
                    } finally {
                        // Runs on every outcome, so a tick reports a delay of -1 even after a
                        // timeout.
                        uploadMonitoringResult(String.valueOf(delayTime));
                    }
                }
            });
            mThread.start();
        }else{
            Log.d(TAG, "canMonitoring is false");
            closeHandler();
        }
    }

    /**
     * Blocks on getIsp before it checks the counter, so skipped ticks still make a network
     * request. With mCount 7 and a delay of 42, the URL becomes mUploadUrl +
     * "&platform=Android&seq=7&delay_ms=42&isp=…&netType=…" followed by "&key=value" for each
     * extinction entry. mUploadUrl should therefore already contain a query string.
     */
    private void uploadMonitoringResult(String delay){
        String isp = UNNetworkInfo.getInstance().getIsp();
        if (mCount < 6){
            return;
        }
        String url = mUploadUrl + "&platform=Android&seq=" + mCount+"&delay_ms="+ delay+"&isp="+ isp+"&netType=" + UniRUtil.getNetworkState(UNSDK.getInstance().mContext);

        Iterator iter = extinction.entrySet().iterator();

        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String key = (String)entry.getKey();
            Object value = entry.getValue();
            url += "&" + key + "=" + value;
        }
        Log.d(TAG, " =====+++++ upload url:"+ url );
        sendGetRequest(url);
    }

    /**
     * Posts the first tick at once. monitoringConfig must have run first, because it creates
     * mHandler and mRunnable.
     */
    public void startHandler(){
        canMonitoring = true;
        mHandler.post(mRunnable);
    }
    /**
     * Removes pending ticks. A ping thread that is already running still finishes, but if it reads
     * the counter after this reset, it skips the upload.
     */
    public void closeHandler(){
        Log.d(TAG, " =====+++++ closeHandler");
        mHandler.removeCallbacks(mRunnable);
        canMonitoring = false;
        mCount = 0;
    }

    /**
     * Runs on the caller's thread, which here is the ping worker. A URL without "http" in it is
     * dropped silently, and only the status code is read.
     */
    public void sendGetRequest(final String getUrl) {

        if (!getUrl.contains("http"))
            return;

        HttpURLConnection conn = null;
        try {

            URL url = new URL(getUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.setRequestMethod("GET");
            // getResponseCode opens the connection itself, so no explicit connect call is needed.
            if (200 == conn.getResponseCode()) {
                Log.d(TAG, " =====+++++ upload Suc   "+ conn.getResponseCode());
            } else {
                Log.d(TAG, " =====+++++ upload Fail  "+ conn.getResponseCode());
            }
        } catch (Exception e) {
            Log.d(TAG, "GET请求出现异常:" + e);
            e.printStackTrace();

        }
    }
}
