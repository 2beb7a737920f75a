/*
 * Pairs a guest flag with a token string; both are fixed at construction and exposed read-only.
 */
package com.aq.sdk.account.network.bean;

/**
 * Device校验账号是否绑定: 返回类
 *
 */
public class DeviceAdjustResponseData {
    private boolean guest;
    private String token;

    public DeviceAdjustResponseData(boolean guest, String token) {
        this.guest = guest;
        this.token = token;
    }

    public boolean getGuest() {
        return guest;
    }

    public String getToken() {
        return token;
    }
}
