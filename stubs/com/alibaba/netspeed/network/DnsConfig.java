// Stand-in for the Aliyun network diagnosis library's DNS probe settings.
package com.alibaba.netspeed.network;

public class DnsConfig extends DetectConfig {
    final String type;

    public DnsConfig(String taskId, String nameServer, String domain, String type, int timeout, Object callback, Object context) {
        super(taskId, domain, timeout);
        this.type = type;
    }
}
