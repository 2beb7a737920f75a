package com.aq.sdk.account.callback;

import com.aq.sdk.account.bean.PlatformAccount;
import com.aq.sdk.account.bean.UserInfo;

import java.util.List;

/**
 * 登录回调
 */
public interface LoginCallback {

    /**
     * 登录成功
     *
     * @param userInfo userInfo
     */
    void onLoginSuccess(UserInfo userInfo);

    /**
     * 登录失败
     *
     * @param errorCode
     * @param errorMsg
     */

    void onLoginFail(String errorCode, String errorMsg);

    /**
     * 首次绑定账号回调
     *
     * @param list 平台账号列表
     */
    void firstBind(List<PlatformAccount> list);

    /**
     * Receives the token for a newly registered account.
     */
    void onRegister(String token);
}
