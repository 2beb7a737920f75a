/*
 * Immutable fields for a Facebook friends request: the logged-in user's id and token plus the
 * Facebook token, set once in the constructor and read back unchanged.
 */
package com.aq.sdk.account.network.bean;

/**
 * Facebook好友请求类
 *
 */
public class FacebookFriendsRequestData {
    private String userId;
    private String token;
    private String accessToken;

    /**
     * accessToken is the current Facebook access token.
     */
    public FacebookFriendsRequestData(String userId, String token, String accessToken) {
        this.userId = userId;
        this.token = token;
        this.accessToken = accessToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
