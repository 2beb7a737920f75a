package com.aq.sdk.account.callback;

/**
 * 登出变化
 */
public interface LogoutCallback {

    /**
     * 登出
     */
    void onLogout();
}
