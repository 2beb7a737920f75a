/*
 * Wraps one verification token string, set once in the constructor and exposed only through a
 * getter.
 */
package com.aq.sdk.account.network.bean;

/**
 * 验证邮箱返回类
 *
 */
public class VerifyEmailResponseData {
    private String verificationToken;

    public VerifyEmailResponseData(String verificationToken) {
        this.verificationToken = verificationToken;
    }

    public String getVerificationToken() {
        return verificationToken;
    }
}
