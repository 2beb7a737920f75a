/*
 * Request fields for linking a Facebook sign-in to the logged-in user. The user's own id and token
 * sit beside the Facebook access token, and all three are fixed at construction because they have
 * no setters. Server, role and origin area are optional extras added with setters.
 */
package com.aq.sdk.account.network.bean;

/**
 * Facebook绑定请求类
 *
 */
public class BindFacebookRequestData {
    private String userId;
    private String token;
    /**
     * Facebook's own token. It is separate from token, which belongs to the logged-in user.
     */
    private String accessToken;
    private String serverId;
    private String roleId;
    private String fromArea;

    /**
     * userId and token name the logged-in user; serverId, roleId and fromArea stay null unless set.
     */
    public BindFacebookRequestData(String userId, String token, String accessToken) {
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
