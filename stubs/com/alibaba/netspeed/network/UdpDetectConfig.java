// Stand-in for the Aliyun network diagnosis library's UDP probe settings.
package com.alibaba.netspeed.network;

public class UdpDetectConfig extends DetectConfig {
    final int port;

    public UdpDetectConfig(String taskId, String host, int port, String speedPort, int maxTimes, int timeout, Object callback, Object context) {
        super(taskId, host, timeout);
        this.port = port;
    }
}
