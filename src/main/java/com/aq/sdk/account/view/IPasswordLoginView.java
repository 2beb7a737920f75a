/*
 * Login callbacks for account-password sign-in. Unlike ILoginView, it takes no platform and does
 * not extend AbstractView.
 */
package com.aq.sdk.account.view;

import com.aq.sdk.account.bean.UserInfo;

/**
 * 账号密码登录
 */
public interface IPasswordLoginView {
    void loginSuccess(UserInfo userInfo);
    void loginFail(String code, String message);
    void logoff(UserInfo userInfo);
}
