/*
 * Holds one boolean, fixed at construction and read back through getExist().
 */
package com.aq.sdk.account.network.bean;

/**
 * 校验邮箱是否已注册 返回类
 *
 */
public class CheckAccountExistResponseData {
    private boolean exist;

    public CheckAccountExistResponseData(boolean exist) {
        this.exist = exist;
    }

    public boolean getExist() {
        return exist;
    }
}
