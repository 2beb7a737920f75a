/*
 * Value object built with the four identity fields and filled in afterwards through setters for
 * the account, the bound account list, the identity status, the age and the phone binding. Only
 * uid, token and the account list can be read back. The other fields are visible only through
 * toString, which prints every field.
 */
package com.aq.sdk.model;

import java.util.List;

/**
 * The SDK's login result handed to the game: user id and token, plus the bound third-party
 * accounts and the account state the login reported.
 */
public class AbLoginResult {

    private String uid;

    private String channelId;

    private String token;

    private String appId;

    private String account;

    /**
     * Null until setAccountList is called. The list is stored as passed, not copied, so later
     * changes made by the caller show through here.
     */
    private List<ThirdAccount> accountList;

    /**
     * Stays 0 unless setIdentityStatus is called, and age behaves the same way. bindPhone stays
     * false until it is set.
     */
    private int identityStatus;

    private int age;

    private boolean bindPhone;

    public AbLoginResult(String uid, String channelId, String token, String appId) {
        this.uid = uid;
        this.channelId = channelId;
        this.token = token;
        this.appId = appId;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public List<ThirdAccount> getAccountList() {
        return accountList;
    }

    public void setAccountList(List<ThirdAccount> accountList) {
        this.accountList = accountList;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setIdentityStatus(int identityStatus) {
        this.identityStatus = identityStatus;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    @Override
    public String toString() {
        return "AbLoginResult{" +
                "uid='" + uid + '\'' +
                ", channelId='" + channelId + '\'' +
                ", token='" + token + '\'' +
                ", appId='" + appId + '\'' +
                ", account='" + account + '\'' +
                ", accountList=" + accountList +
                ", identityStatus=" + identityStatus +
                ", age=" + age +
                ", bindPhone=" + bindPhone +
                '}';
    }
}
