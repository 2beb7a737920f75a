/*
 * Holds a single account string, fixed at construction, with a getter and no setter.
 */
package com.aq.sdk.account.network.bean;

/**
 * 校验邮箱是否已注册 请求类
 *
 */
public class CheckAccountExistRequestData {
    private String account;

    public CheckAccountExistRequestData(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
