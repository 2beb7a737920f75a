/*
 * Wraps one token string, set once in the constructor and exposed only through a getter.
 */
package com.aq.sdk.account.network.bean;

/**
 * 更改密码返回类
 *
 */
public class ChangePasswordResponseData {
    private String token;

    public ChangePasswordResponseData(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
