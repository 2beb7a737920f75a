/*
 * Route trace built from the system ping. For each IP it sends one ping with TTL 1, 2, and so on
 * up to mMaxTraceCount. Each router that drops the packet names itself, and the target names
 * itself once it answers. traceRouteConfig must come before run, and as in UNPing, run cancels the
 * previous PingCommand and its thread owns a fresh one. The lines for all IPs go into one text,
 * passed to the listener with a success code, or a failure code on error.
 */
package com.un.sdk.traceRoute;

import android.util.Log;

import com.un.sdk.UNSDKCode;
import com.un.sdk.ping.PingCommand;

import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lazy singleton that traces the route to each IP with TTL-limited system pings (ttl 1, 2, ...)
 * on a worker thread, until the IP itself answers or the max count is reached, and reports one
 * hop-list text for all IPs.
 */
public class UNTraceRoute {
    private static final String TAG = UNTraceRoute.class.getSimpleName();
    private static final int DEFAULT_MAX_TRACE_COUNT = 30;
    /**
     * Matches a normal reply such as "64 bytes from X: icmp_seq=1 ttl=57 time=12.3 ms", capturing
     * X and 12.3; a match means the target itself was reached.
     */
    private static final Pattern REPLY = Pattern.compile("bytes from (.+?): icmp_seq=\\d+ ttl=\\d+ time=([\\d.]+)");
    /**
     * Matches the notice a router returns when the TTL runs out, capturing its address X. The lazy
     * group and optional colon accept both "From X: icmp_seq" and "From X icmp_seq".
     */
    private static final Pattern HOP = Pattern.compile("From (.+?):? icmp_seq=\\d+ Time to live exceeded");
    private static UNTraceRoute instance;

    public static UNTraceRoute getInstance() {
        if (instance == null) {
            instance = new UNTraceRoute();
        }
        return instance;
    }

    private UNTraceRoute() {
    }

    private UNTraceRouteListener listener;
    private ArrayList<String> mIps;
    private int mMaxTraceCount;
    /**
     * Volatile and replaced on each run, so cancel always reaches the newest run's command.
     */
    private volatile PingCommand mCommand = new PingCommand();

    public void setListener(UNTraceRouteListener listener) {
        this.listener = listener;
    }

    /**
     * A count of 0 or less (never set) uses the default of 30 hops.
     */
    public void traceRouteConfig(ArrayList<String> ips, int maxTraceCount) {
        mIps = ips;
        mMaxTraceCount = maxTraceCount > 0 ? maxTraceCount : DEFAULT_MAX_TRACE_COUNT;
    }

    /**
     * Each hop line is "ttl  address  time"; a hop that gives no answer within 1 s shows "*". A
     * cancelled run reports nothing.
     */
    public void run() {
        // Stops any earlier trace first; that trace returns without reporting once its current
        // ping ends.
        mCommand.cancel();
        final PingCommand command = new PingCommand();
        mCommand = command;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (mIps == null || mIps.size() == 0) {
                    callback(UNSDKCode.UNSDK_CODE_TRACEROUTE_FAIL, "traceroute error: no ip");
                    return;
                }
                StringBuilder result = new StringBuilder();
                for (String ip : mIps) {
                    // Every IP gets a header line, followed by one line for each TTL tried.
                    result.append("traceroute to ").append(ip).append("\n");
                    for (int ttl = 1; ttl <= mMaxTraceCount; ttl++) {
                        String output;
                        try {
                            // One probe per TTL, set with -t, and a 1 s wait with -W; with the
                            // default 30 hops, a target that never answers costs up to 30 ping
                            // runs.
                            output = command.exec("ping", "-c", "1", "-t", String.valueOf(ttl), "-W", "1", ip);
                        } catch (IOException e) {
                            Log.d(TAG, "traceroute " + ip + " e : " + e);
                            // A failed read caused by cancel's destroy is kept silent; any other
                            // IOException ends the whole trace with a failure code, dropping the
                            // lines gathered so far.
                            if (!command.isCancel()) {
                                callback(UNSDKCode.UNSDK_CODE_TRACEROUTE_FAIL, "traceroute error: " + e.getMessage());
                            }
                            return;
                        }
                        // A destroyed ping can end its output normally, so this check is what
                        // stops a cancelled trace.
                        if (command.isCancel()) {
                            Log.d(TAG, "traceroute cancelled");
                            return;
                        }
                        Matcher reply = REPLY.matcher(output);
                        // A reply from the target ends this IP's loop early. For example, if the
                        // target answers at TTL 7, rows 1 to 6 show routers or "*" and row 7 shows
                        // the target and its time.
                        if (reply.find()) {
                            result.append(ttl).append("  ").append(reply.group(1)).append("  ").append(reply.group(2)).append("ms\n");
                            break;
                        }
                        Matcher hop = HOP.matcher(output);
                        // Each row keeps its TTL number, so silent hops still hold their place in
                        // the list.
                        result.append(ttl).append("  ").append(hop.find() ? hop.group(1) : "*").append("\n");
                    }
                }
                // An IP that never answered within mMaxTraceCount still counts as a success; its
                // last row is simply the final TTL tried.
                callback(UNSDKCode.UNSDK_CODE_TRACEROUTE_SUCCESS, result.toString());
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

    public interface UNTraceRouteListener {
        void onResult(int resultCode, String result);
    }
}
