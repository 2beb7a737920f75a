package com.aq.sdk.account.callback;

import com.aq.sdk.account.bean.UserInfo;

/**
 * 切换账号的回调
 */
public interface SwitchAccountCallback {

    /**
     * 切换成功
     *
     * @param userInfo 切换用户信息
     */
    void switchSuccess(UserInfo userInfo);
}
