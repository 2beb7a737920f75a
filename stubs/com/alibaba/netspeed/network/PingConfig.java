// Stand-in for the Aliyun network diagnosis library's ping settings.
package com.alibaba.netspeed.network;

public class PingConfig extends DetectConfig {
    public PingConfig(String taskId, String host, int size, int maxTimes, int timeout, Object callback, Object context) {
        super(taskId, host, timeout);
    }
}
