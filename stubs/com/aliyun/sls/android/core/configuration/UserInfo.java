// Stand-in for the Aliyun SLS SDK user info attached to reported logs.
package com.aliyun.sls.android.core.configuration;

import java.util.HashMap;
import java.util.Map;

public class UserInfo {
    public String uid;
    public String channel;
    private final Map<String, String> ext = new HashMap<>();

    public void addExt(String key, String value) {
        ext.put(key, value);
    }
}
