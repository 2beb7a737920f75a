/*
 * An immutable pair for a Twitter login. No account id is needed, only the platform token and its
 * secret, both fixed at construction and unchecked.
 */
package com.aq.sdk.account.network.bean;

/**
 * Twitter登录请求类
 *
 */
public class TwitterLoginRequestData {
    private String accessToken;
    private String secret;

    /**
     * The Twitter token and its secret.
     */
    public TwitterLoginRequestData(String accessToken, String secret) {
        this.accessToken = accessToken;
        this.secret = secret;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSecret() {
        return secret;
    }
}
