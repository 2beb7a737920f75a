package com.aq.sdk.account.callback;

import com.aq.sdk.account.bean.UserInfo;

/**
 * 游客登录回调
 */
public interface GuestLoginCallback {

    /**
     * 成功
     *
     * @param userInfo
     */
    void success(UserInfo userInfo);

    /**
     * 失败
     *
     * @param errorMsg 错误信息
     */
    void fail(String errorCode, String errorMsg);

    /**
     * 切换其它登录方式
     *
     */
    void otherLogin();
}
