/*
 * Fields for linking a Twitter sign-in to the logged-in user. Unlike the other platform bind
 * requests, it needs both the access token and its secret, and all four constructor values are
 * fixed because they have no setters. Server, role and origin area stay optional.
 */
package com.aq.sdk.account.network.bean;

/**
 * Twitter绑定请求类
 *
 */
public class BindTwitterRequestData {
    private String userId;
    private String token;
    private String accessToken;
    /**
     * Belongs with the accessToken above; the pair is stored as given and is never checked against
     * each other.
     */
    private String secret;
    private String serverId;
    private String roleId;
    private String fromArea;

    /**
     * userId and token name the logged-in user; serverId, roleId and fromArea stay null unless set.
     */
    public BindTwitterRequestData(String userId, String token, String accessToken, String secret) {
        this.userId = userId;
        this.token = token;
        this.accessToken = accessToken;
        this.secret = secret;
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

    public String getSecret() {
        return secret;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getFromArea() {
        return fromArea;
    }

    public void setFromArea(String fromArea) {
        this.fromArea = fromArea;
    }
}
