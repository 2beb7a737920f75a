/*
 * Holds a user id and token, and optionally a creator code, all fixed at construction with getters
 * only.
 */
package com.aq.sdk.account.network.bean;

/**
 * 创作者码绑定请求类
 *
 */
public class CreatorCodeRequestData {
    private String userId;
    private String token;
    private String creatorCode;

    /**
     * This form leaves creatorCode null, so getCreatorCode() returns null for such instances.
     */
    public CreatorCodeRequestData(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public CreatorCodeRequestData(String userId, String token, String creatorCode) {
        this.userId = userId;
        this.token = token;
        this.creatorCode = creatorCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getCreatorCode() {
        return creatorCode;
    }
}
