/*
 * Network check that runs the system ping once for each configured IP, in order, on a new thread
 * for every run. pingConfig must come before run. run cancels the previous PingCommand and gives
 * its own thread a fresh one, so a cancel reaches only the newest run. Each IP's output is
 * appended to one text, and regexes parse its loss percent and average round trip, keeping the
 * largest of each. The listener then gets a single result code with that text, or a failure code.
 */
package com.un.sdk.ping;

import android.util.Log;

import com.un.sdk.UNSDKCode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lazy singleton that pings each IP with the system ping command on a worker thread and reports
 * the ping output of all IPs in one text; maxLoss (percent) and maxAverageDelay (ms) hold the
 * worst values of the last run.
 */
public class UNPing {
    private static final String TAG = UNPing.class.getSimpleName();
    /**
     * Matches text such as "25% packet loss" and captures 25; fractional values such as "12.5%"
     * also match.
     */
    private static final Pattern LOSS = Pattern.compile("([\\d.]+)% packet loss");
    /**
     * Matches a summary such as "rtt min/avg/max/mdev = 10.1/20.5/30.2/1.0 ms" and captures the
     * average, 20.5; the \S* allows any suffix after max, such as /mdev.
     */
    private static final Pattern AVG = Pattern.compile("min/avg/max\\S* = [\\d.]+/([\\d.]+)/");
    private static UNPing instance;

    public static UNPing getInstance() {
        if (instance == null) {
            instance = new UNPing();
        }
        return instance;
    }

    private UNPing() {
    }

    private UNPingListener listener;
    private ArrayList<String> mIps;
    private int mTimes;
    private int mTimeInterval;
    private int mTimeout;
    /**
     * Starts as an idle command, so run and cancel never need a null check; it is volatile because
     * run replaces it while cancel may arrive from another thread.
     */
    private volatile PingCommand mCommand = new PingCommand();
    /**
     * Written by the worker thread only after every IP has been pinged, so a failed or cancelled
     * run leaves the values of the run before it.
     */
    public double maxLoss;
    public double maxAverageDelay;

    public void setListener(UNPingListener listener) {
        this.listener = listener;
    }

    /**
     * @param times        pings per IP
     * @param timeInterval seconds between pings
     * @param timeout      seconds to wait for each reply
     */
    public void pingConfig(ArrayList<String> ips, int times, int timeInterval, int timeout) {
        mIps = ips;
        mTimes = times;
        mTimeInterval = timeInterval;
        mTimeout = timeout;
    }

    /**
     * An IP that gives no statistics (e.g. an unknown host) counts as 100% loss. A cancelled run
     * reports nothing.
     */
    public void run() {
        // Cancelling first stops a run that is still in progress; its thread sees isCancel and
        // returns without a callback.
        mCommand.cancel();
        final PingCommand command = new PingCommand();
        mCommand = command;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mIps == null || mIps.size() == 0) {
                    // Every callback, this early failure included, is made on the worker thread,
                    // not on the thread that called run.
                    callback(UNSDKCode.UNSDK_CODE_PING_FAIL, "ping error: no ip");
                    return;
                }
                double loss = 0;
                double delay = 0;
                StringBuilder result = new StringBuilder();
                for (String ip : mIps) {
                    String output;
                    try {
                        // The -c, -i and -W values are passed as given; for example, times 4,
                        // interval 1 and timeout 2 run "ping -c 4 -i 1 -W 2 <ip>". exec blocks
                        // until that command ends.
                        output = command.exec("ping", "-c", String.valueOf(mTimes), "-i", String.valueOf(mTimeInterval),
                                "-W", String.valueOf(mTimeout), ip);
                    } catch (IOException e) {
                        Log.d(TAG, "ping " + ip + " e : " + e);
                        // Destroying the process on cancel can make the read fail; the flag
                        // separates that case from a real error, so a cancelled run stays silent.
                        if (!command.isCancel()) {
                            callback(UNSDKCode.UNSDK_CODE_PING_FAIL, "ping error: " + e.getMessage());
                        }
                        return;
                    }
                    // A destroyed process may simply end its output, so exec can return normally;
                    // this check is what stops a cancelled run in that case.
                    if (command.isCancel()) {
                        Log.d(TAG, "ping cancelled");
                        return;
                    }
                    result.append(output);
                    Matcher lossMatcher = LOSS.matcher(output);
                    // Keeps the worst loss: outputs of 0% and 25% give 25, and an IP with no loss
                    // line at all gives 100.
                    loss = Math.max(loss, lossMatcher.find() ? Double.parseDouble(lossMatcher.group(1)) : 100);
                    Matcher avgMatcher = AVG.matcher(output);
                    // With no summary line, for example when every packet is lost, the delay is
                    // left unchanged, so that IP does not raise maxAverageDelay.
                    if (avgMatcher.find()) {
                        delay = Math.max(delay, Double.parseDouble(avgMatcher.group(1)));
                    }
                }
                maxLoss = loss;
                maxAverageDelay = delay;
                callback(UNSDKCode.UNSDK_CODE_PING_SUCCESS, result.toString());
            }
        }).start();
    }

    public void cancel() {
        mCommand.cancel();
    }

    private void callback(int code, String result) {
        if (listener != null) {
            listener.onResult(code, result);
        }
    }

    public interface UNPingListener {
        void onResult(int resultCode, String result);
    }
}
