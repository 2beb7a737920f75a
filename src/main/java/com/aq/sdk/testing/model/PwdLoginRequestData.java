/*
 * Holds an account and password pair passed together as one login request.
 */
package com.aq.sdk.testing.model;

public class PwdLoginRequestData {
    public String account;
    public String password;
    public PwdLoginRequestData(String account, String password) {
        this.account = account;
        this.password = password;
    }
}
