/*
 * Callback contract for binding a third-party platform account: the view gets the platform with
 * either the bound user or an error code and message.
 */
package com.aq.sdk.account.view;

import com.aq.sdk.account.base.view.AbstractView;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.PlatformType;

/**
 * 第三方平台
 */
public interface IBindView extends AbstractView {
    void bindSuccess(PlatformType platformType, UserInfo userInfo);

    void bindFail(PlatformType platformType, String code, String message);
}
