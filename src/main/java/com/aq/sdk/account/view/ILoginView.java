/*
 * Callback contract for login results keyed by platform. Success carries the user, failure carries
 * an error code and message, and logoff reports the user being signed out.
 */
package com.aq.sdk.account.view;

import com.aq.sdk.account.base.view.AbstractView;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.PlatformType;

public interface ILoginView extends AbstractView {
    void loginSuccess(PlatformType platformType, UserInfo userInfo);
    void loginFail(PlatformType platformType, String code, String message);
    void logoff(PlatformType platformType,UserInfo userInfo);
}
