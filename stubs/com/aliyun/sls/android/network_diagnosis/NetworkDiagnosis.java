// Stand-in for Aliyun SLS NetworkDiagnosis: probes with plain Java networking (TCP connect, HTTP GET, DNS), no ICMP; uploads nothing.
package com.aliyun.sls.android.network_diagnosis;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Probes run one after another on a single background thread, and each callback comes on that
 * thread. A domain may carry a port ("host:port", "[v6]:port"); without one port 80 is used.
 */
public class NetworkDiagnosis implements INetworkDiagnosis {
    private static final String TAG = NetworkDiagnosis.class.getSimpleName();
    private static final int DEFAULT_PORT = 80;
    private static final int TIMES = 4;
    private static final int TIMEOUT = 2000;

    private static NetworkDiagnosis instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "network-diagnosis");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, String> extensions = new HashMap<>();

    public static synchronized NetworkDiagnosis getInstance() {
        if (instance == null) {
            instance = new NetworkDiagnosis();
        }
        return instance;
    }

    /**
     * TCP connect round trips stand in for ICMP echo: avg in ms over the answered tries, loss as a
     * rate from 0 to 1.
     */
    @Override
    public void ping(String domain, Callback callback) {
        executor.execute(() -> {
            String[] hostPort = splitHostPort(domain);
            callback.onComplete(Type.PING, connectProbe("ping", hostPort[0], Integer.parseInt(hostPort[1])).toString());
        });
    }

    @Override
    public void tcpPing(String domain, int port, Callback callback) {
        executor.execute(() -> callback.onComplete(Type.TCPPING, connectProbe("tcpping", domain, port).toString()));
    }

    @Override
    public void http(String url, Callback callback) {
        executor.execute(() -> callback.onComplete(Type.HTTP, httpProbe(url).toString()));
    }

    /**
     * Calls back twice per domain: first the DNS lookup, then the connect timings to the resolved
     * address.
     */
    @Override
    public void mtr(String domain, Callback callback) {
        // The real mtr probes each hop on the route; here no hop is probed, only the lookup and a
        // connect to the target.
        executor.execute(() -> {
            String[] hostPort = splitHostPort(domain);
            JSONObject dns = newResult("mtr", hostPort[0]);
            long start = System.nanoTime();
            try {
                JSONArray ips = new JSONArray();
                for (InetAddress address : InetAddress.getAllByName(hostPort[0])) {
                    ips.put(address.getHostAddress());
                }
                dns.put("stage", "dns");
                dns.put("ips", ips);
                dns.put("time", elapsedMs(start));
            } catch (IOException | JSONException e) {
                putError(dns, e);
            }
            callback.onComplete(Type.MTR, dns.toString());
            JSONObject connect = connectProbe("mtr", hostPort[0], Integer.parseInt(hostPort[1]));
            try {
                connect.put("stage", "connect");
            } catch (JSONException e) {
                Log.e(TAG, "mtr: " + e);
            }
            callback.onComplete(Type.MTR, connect.toString());
        });
    }

    @Override
    public synchronized void updateExtensions(Map<String, String> extensions) {
        if (extensions != null) {
            this.extensions.putAll(extensions);
        }
    }

    private JSONObject connectProbe(String method, String host, int port) {
        JSONObject result = newResult(method, host);
        int received = 0;
        double total = 0;
        double min = 0;
        double max = 0;
        try {
            InetAddress address = InetAddress.getByName(host);
            for (int i = 0; i < TIMES; i++) {
                long start = System.nanoTime();
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(address, port), TIMEOUT);
                    double time = elapsedMs(start);
                    min = received == 0 ? time : Math.min(min, time);
                    max = Math.max(max, time);
                    total += time;
                    received++;
                } catch (IOException e) {
                    Log.i(TAG, method + " " + host + ":" + port + " no answer: " + e.getMessage());
                }
            }
            result.put("ip", address.getHostAddress());
        } catch (IOException | JSONException e) {
            putError(result, e);
        }
        try {
            result.put("port", port);
            result.put("count", TIMES);
            result.put("responseNum", received);
            result.put("loss", (TIMES - received) / (double) TIMES);
            result.put("avg", received == 0 ? 0 : total / received);
            result.put("min", min);
            result.put("max", max);
        } catch (JSONException e) {
            Log.e(TAG, "connectProbe: " + e);
        }
        return result;
    }

    private JSONObject httpProbe(String url) {
        JSONObject result = newResult("http", url);
        HttpURLConnection conn = null;
        long start = System.nanoTime();
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            int code = conn.getResponseCode();
            long size = 0;
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    size += n;
                }
                in.close();
            }
            result.put("httpCode", code);
            result.put("size", size);
            result.put("time", elapsedMs(start));
        } catch (IOException | JSONException e) {
            putError(result, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    private synchronized JSONObject newResult(String method, String target) {
        JSONObject result = new JSONObject();
        try {
            result.put("method", method);
            result.put("host", target);
            result.put("extensions", new JSONObject(extensions));
        } catch (JSONException e) {
            Log.e(TAG, "newResult: " + e);
        }
        return result;
    }

    private static void putError(JSONObject result, Exception e) {
        try {
            result.put("error", e.toString());
        } catch (JSONException je) {
            Log.e(TAG, "putError: " + je);
        }
    }

    private static double elapsedMs(long startNanos) {
        return (System.nanoTime() - startNanos) / 1e6;
    }

    private static String[] splitHostPort(String domain) {
        String host = domain.trim();
        String port = String.valueOf(DEFAULT_PORT);
        if (host.startsWith("[")) {
            int end = host.indexOf(']');
            if (host.startsWith("]:", end)) {
                port = host.substring(end + 2);
            }
            host = host.substring(1, end);
        } else if (host.indexOf(':') > 0 && host.indexOf(':') == host.lastIndexOf(':')) {
            port = host.substring(host.indexOf(':') + 1);
            host = host.substring(0, host.indexOf(':'));
        }
        return new String[]{host, port};
    }
}
