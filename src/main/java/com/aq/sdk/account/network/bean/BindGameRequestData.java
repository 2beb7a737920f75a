/*
 * Request fields that give the logged-in user a game account. Email, verification token and
 * password join the user's own id and token, and all five are fixed at construction. Server, role
 * and origin area stay optional and can be set afterwards.
 */
package com.aq.sdk.account.network.bean;

/**
 * 游戏账号绑定请求类
 *
 */
public class BindGameRequestData {
    private String userId;
    private String token;
    private String email;
    /**
     * Not checked here: an empty or null value is kept as is.
     */
    private String verificationToken;
    /**
     * Stored exactly as passed. Any hashing is up to the caller, because this class does none.
     */
    private String password;
    private String serverId;
    private String roleId;
    private String fromArea;

    /**
     * userId and token name the logged-in user; serverId, roleId and fromArea stay null unless set.
     */
    public BindGameRequestData(String userId, String token, String email, String verificationToken, String password) {
        this.userId = userId;
        this.token = token;
        this.email = email;
        this.verificationToken = verificationToken;
        this.password = password;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getVerificationToken() {
        return verificationToken;
    }

    public String getPassword() {
        return password;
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
