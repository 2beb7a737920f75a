/*
 * Immutable link between a user and one third-party account: a type string, the account id for
 * that type and an optional profile. UserInfo compares the type, ignoring case, with PlatformType
 * names.
 */
package com.aq.sdk.account.bean;

public class PlatformAccount {

    //三方账号表示
    private String type;

    //对应type，三方账号唯一标示
    private String account;

    //用户属性数据
    private AccountProfile accountProfile;

    /**
     * This form leaves accountProfile null, so callers of getAccountProfile must handle null.
     */
    public PlatformAccount(String type, String account) {
        this.type = type;
        this.account = account;
    }

    public PlatformAccount(String type, String account, AccountProfile accountProfile) {
        this.type = type;
        this.account = account;
        this.accountProfile = accountProfile;
    }

    public String getType() {
        return type;
    }

    public String getAccount() {
        return account;
    }

    public AccountProfile getAccountProfile() {
        return accountProfile;
    }

    @Override
    public String toString() {
        return "PlatformAccount{" +
                "type='" + type + '\'' +
                ", account='" + account + '\'' +
                ", accountProfile=" + accountProfile +
                '}';
    }
}
