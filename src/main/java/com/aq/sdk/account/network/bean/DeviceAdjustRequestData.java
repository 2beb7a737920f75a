/*
 * Holds a user id and an old token, both set only by the constructor and read through getters.
 */
package com.aq.sdk.account.network.bean;

/**
 * Device校验请求类
 *
 */
public class DeviceAdjustRequestData {
    private String userId;
    private String oldToken;

    public DeviceAdjustRequestData(String userId, String oldToken) {
        this.userId = userId;
        this.oldToken = oldToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getOldToken() {
        return oldToken;
    }
}
