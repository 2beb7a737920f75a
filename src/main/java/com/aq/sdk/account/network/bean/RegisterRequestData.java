/*
 * Groups a verification token, email and password given together at construction; there are no
 * setters, so an instance cannot change after it is built.
 */
package com.aq.sdk.account.network.bean;

/**
 * 注册请求类
 *
 */
public class RegisterRequestData {
    private String verificationToken;
    private String email;
    private String password;

    public RegisterRequestData(String verificationToken, String email, String password) {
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
