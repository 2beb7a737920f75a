/*
 * Holds a user id, token and id token given at construction, plus server, role and area values
 * that callers may add later through setters; it does no checks or conversions.
 */
package com.aq.sdk.account.network.bean;

/**
 * Google绑定请求类
 *
 */
public class BindGoogleRequestData {
    private String userId;
    private String token;
    private String idToken;
    private String serverId;
    private String roleId;
    private String fromArea;

    /**
     * Only the three identifiers are set here; serverId, roleId and fromArea stay null unless
     * their setters are called.
     */
    public BindGoogleRequestData(String userId, String token, String idToken) {
        this.userId = userId;
        this.token = token;
        this.idToken = idToken;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getIdToken() {
        return idToken;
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
