/*
 * Holds one id token string, set in the constructor and read through its getter.
 */
package com.aq.sdk.account.network.bean;

/**
 * Google登录请求类
 *
 */
public class GoogleLoginRequestData {
    private String idToken;

    public GoogleLoginRequestData(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
