/*
 * Holds one access token string, set in the constructor and read through its getter.
 */
package com.aq.sdk.account.network.bean;

/**
 * Facebook登录请求类
 *
 */
public class FacebookLoginRequestData {
    private String accessToken;

    public FacebookLoginRequestData(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
