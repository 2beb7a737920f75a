/*
 * An immutable pair for a TTH login, set once in the constructor. The password is kept exactly as
 * given; this class does no hashing and no checks.
 */
package com.aq.sdk.account.network.bean;

/**
 * TTH登录请求类
 *
 */
public class TthLoginRequestData {
    private String username;
    private String password;

    /**
     * The TTH pass name and its password, as typed.
     */
    public TthLoginRequestData(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
