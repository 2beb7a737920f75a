/*
 * Pairs a third-party account type with its identifier; the constructor sets both and the getters
 * return them unchanged.
 */
package com.aq.sdk.base.model;

/**
 * 渠道登录返回的已绑定三方账号
 */
public class ChannelAccount {

    //三方账号类型
    private String type;

    //对应type，三方账号唯一标示
    private String account;

    public ChannelAccount(String type, String account) {
        this.type = type;
        this.account = account;
    }

    public String getType() {
        return type;
    }

    public String getAccount() {
        return account;
    }
}
