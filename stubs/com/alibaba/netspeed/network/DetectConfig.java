// Stand-in for the Aliyun network diagnosis library's probe settings base, as Policy fills it.
package com.alibaba.netspeed.network;

public class DetectConfig {
    public int prefer;
    public String src;
    public String taskId;
    final String host;
    final int timeout;
    boolean multiplePortsDetect;

    DetectConfig(String taskId, String host, int timeout) {
        this.taskId = taskId;
        this.host = host;
        this.timeout = timeout;
    }

    public void setMultiplePortsDetect(boolean multiplePortsDetect) {
        this.multiplePortsDetect = multiplePortsDetect;
    }
}
