/*
 * Groups a verification token, email and password fixed at construction and read through getters;
 * with no setters an instance cannot change after it is built.
 */
package com.aq.sdk.account.network.bean;

/**
 * 密码重置请求类
 *
 */
public class ResetPasswordRequestData {

    private String verificationToken;
    private String email;
    private String password;

    public ResetPasswordRequestData(String verificationToken, String email, String password) {
        this.verificationToken = verificationToken;
        this.email = email;
        this.password = password;
    }

    public String getVerificationToken() {
        return verificationToken;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }
}
