/*
 * Callbacks that report registering and binding as separate outcomes. Each success carries the
 * user, and each failure carries an error code and message.
 */
package com.aq.sdk.account.view;

import com.aq.sdk.account.base.view.AbstractView;
import com.aq.sdk.account.bean.UserInfo;

public interface ITthRegisterView extends AbstractView {
    void registerSuccess(UserInfo userInfo);
    void registerFail(String code, String message);
    void bindSuccess(UserInfo userInfo);
    void bindFail(String code, String message);
}
