// Stand-in for the Aliyun network diagnosis library's Crypto (policy key only).
package com.alibaba.netspeed.network;

public class Crypto {

    /**
     * No policy key is configured for this app, so no policy is stored or pulled.
     */
    public static String getPolicyKey() {
        return "";
    }
}
