/*
 * An immutable pair for an account-and-password login. Both values are set once and never checked,
 * so null or empty strings pass through as given.
 */
package com.aq.sdk.account.network.bean;

/**
 * 账号密码登录请求类
 *
 */
public class PasswordLoginRequestData {
    private String account;
    private String password;

    /**
     * password is the MD5 of what the user typed.
     */
    public PasswordLoginRequestData(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
