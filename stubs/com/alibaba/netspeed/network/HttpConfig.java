// Stand-in for the Aliyun network diagnosis library's HTTP probe settings.
package com.alibaba.netspeed.network;

public class HttpConfig extends DetectConfig {
    public HttpConfig(String taskId, String url, String ip, Object callback, Object context) {
        super(taskId, url, 0);
    }
}
