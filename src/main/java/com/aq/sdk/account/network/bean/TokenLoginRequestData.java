/*
 * An immutable pair fixed at construction and read back unchanged. Unlike the password login, it
 * carries no password, only the stored id and token.
 */
package com.aq.sdk.account.network.bean;

/**
 * Token登录请求类
 *
 */
public class TokenLoginRequestData {
    private String userId;
    private String token;

    /**
     * The stored user id and session token, for the automatic login.
     */
    public TokenLoginRequestData(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
