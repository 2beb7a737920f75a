/*
 * Values are set once in the constructor, and no setters exist. Only uid and token have getters;
 * channelId and appId are simply carried along and are never read back in this class.
 */
package com.a.q.aq.domain;

/**
 * What the game is told about a login: the user id and token, with the channel and app it was
 * made for.
 */
public class AQLoginResult {

    private String uid;

    private String channelId;

    private String token;

    private String appId;

    public AQLoginResult(String uid, String channelId, String token, String appId) {
        this.uid = uid;
        this.channelId = channelId;
        this.token = token;
        this.appId = appId;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
