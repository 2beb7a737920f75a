/*
 * Registration callbacks. It also inherits the generic success and fail methods typed with
 * UserInfo, so implementers supply both pairs.
 */
package com.aq.sdk.account.view;

import com.aq.sdk.account.bean.UserInfo;

/**
 * 注册账号
 */
public interface IRegisterAccount extends INormalView<UserInfo> {
    void registerSuccess(UserInfo userInfo);
    void registerFail(String code, String message);
}
