// Stand-in for the Aliyun network diagnosis library's Version.
package com.alibaba.netspeed.network;

public class Version {

    public static String getVersion() {
        return "stand-in";
    }
}
