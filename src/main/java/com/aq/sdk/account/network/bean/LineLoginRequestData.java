/*
 * Holds one access token string, set in the constructor and read through its getter.
 */
package com.aq.sdk.account.network.bean;

/**
 * Line 登录请求类
 *
 */
public class LineLoginRequestData {
    private String accessToken;

    public LineLoginRequestData(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
