/*
 * An immutable set of fields for a password change. All five values are given to the constructor
 * and only read back through getters, with no setters and no checks on empty or null values.
 */
package com.aq.sdk.account.network.bean;

/**
 * 修改密码请求类
 *
 */
public class ChangePasswordRequestData {
    private String userId;
    private String token;
    /**
     * Kept alongside the verification token; the class does not check that the two belong
     * together.
     */
    private String email;
    private String password;
    private String verificationToken;

    /**
     * password is the MD5 of the new password; verificationToken comes from email verification.
     */
    public ChangePasswordRequestData(String userId, String token, String email, String password, String verificationToken) {
        this.userId = userId;
        this.token = token;
        this.email = email;
        this.password = password;
        this.verificationToken = verificationToken;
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

    public String getPassword() {
        return password;
    }

    public String getVerificationToken() {
        return verificationToken;
    }
}
