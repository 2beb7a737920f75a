// Stand-in for the Aliyun network diagnosis library's TCP ping settings.
package com.alibaba.netspeed.network;

public class TcpPingConfig extends DetectConfig {
    final int port;

    public TcpPingConfig(String taskId, String host, int port, int maxTimes, int timeout, Object callback, Object context) {
        super(taskId, host, timeout);
        this.port = port;
    }
}
