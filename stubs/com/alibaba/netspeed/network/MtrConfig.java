// Stand-in for the Aliyun network diagnosis library's mtr settings.
package com.alibaba.netspeed.network;

public class MtrConfig extends DetectConfig {
    public MtrConfig(String taskId, String host, int maxTtl, int maxPaths, int maxTimes, int timeout, Object callback, Object context) {
        super(taskId, host, timeout);
    }
}
