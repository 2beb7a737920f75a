// Stand-in for the Aliyun network diagnosis library's Diagnosis: runs the policy's probes with plain Java networking and logs the results; uploads nothing.
package com.alibaba.netspeed.network;

import com.aliyun.sls.android.network_diagnosis.INetworkDiagnosis;
import com.aliyun.sls.android.network_diagnosis.NetworkDiagnosis;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public class Diagnosis {
    private static final String TAG = "ns-diagnosis";

    /**
     * Every probe result only goes to logcat here: the callback passed to each config's
     * constructor is dropped, whereas the Aliyun library hands results to that callback.
     */
    private static final INetworkDiagnosis.Callback LOG_RESULT = (type, content) -> Log.i(TAG, type + " " + content);

    public static void startPing(PingConfig config) {
        NetworkDiagnosis.getInstance().ping(config.host, LOG_RESULT);
    }

    public static void startTcpPing(TcpPingConfig config) {
        NetworkDiagnosis.getInstance().tcpPing(config.host, config.port, LOG_RESULT);
    }

    public static void startHttpPing(HttpConfig config) {
        NetworkDiagnosis.getInstance().http(config.host, LOG_RESULT);
    }

    public static void startMtr(MtrConfig config) {
        NetworkDiagnosis.getInstance().mtr(config.host, LOG_RESULT);
    }

    /**
     * Resolves through the system resolver and keeps the addresses of the asked type (A or AAAA).
     */
    public static void startDns(DnsConfig config) {
        new Thread(() -> {
            long start = System.currentTimeMillis();
            List<String> found = new ArrayList<>();
            try {
                for (InetAddress address : InetAddress.getAllByName(config.host)) {
                    if ((address instanceof Inet6Address) == "AAAA".equals(config.type)) {
                        found.add(address.getHostAddress());
                    }
                }
                Log.i(TAG, "dns " + config.type + " " + config.host + " " + found + " in " + (System.currentTimeMillis() - start) + "ms");
            } catch (IOException e) {
                Log.e(TAG, "dns " + config.host + ": " + e);
            }
        }).start();
    }

    /**
     * Sends one datagram and waits for any reply within the timeout.
     */
    public static void startUdpDetect(UdpDetectConfig config) {
        new Thread(() -> {
            try (DatagramSocket socket = new DatagramSocket()) {
                socket.setSoTimeout(config.timeout);
                byte[] data = new byte[]{0};
                long start = System.currentTimeMillis();
                socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(config.host), config.port));
                socket.receive(new DatagramPacket(new byte[512], 512));
                Log.i(TAG, "udp " + config.host + ":" + config.port + " answered in " + (System.currentTimeMillis() - start) + "ms");
            } catch (IOException e) {
                Log.e(TAG, "udp " + config.host + ":" + config.port + ": " + e);
            }
        }).start();
    }
}
