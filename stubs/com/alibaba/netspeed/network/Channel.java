// Stand-in for the Aliyun network diagnosis library's Channel (IP info delegate only).
package com.alibaba.netspeed.network;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Channel {

    public static class ConnectivityManagerDelegate {
        private static final Map<String, JSONObject> IP_INFO = new HashMap<>();

        public static synchronized void setIpInfoWithCode(String code, JSONObject info) {
            IP_INFO.put(code, info);
        }
    }
}
