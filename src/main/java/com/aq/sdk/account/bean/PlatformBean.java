/*
 * Two values fixed at construction, with no setters. The same field answers both getUserId and
 * getSecret, so which meaning it has depends on the platform that built the object. toString
 * prints the access token in full.
 */
package com.aq.sdk.account.bean;

/**
 * What a platform sign-in hands back: the platform's user id (Twitter: the token secret) and its token.
 */
public class PlatformBean {

    /**
     * The platform user id; Twitter puts its token secret here.
     */
    private String userId;

    private String accessToken;

    public PlatformBean(String userId, String accessToken) {
        this.userId = userId;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Twitter's token secret, the first value it was made with.
     */
    public String getSecret() {
        return userId;
    }

    @Override
    public String toString() {
        return "PlatformBean{" +
                "userId='" + userId + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
