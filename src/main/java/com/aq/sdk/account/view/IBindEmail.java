/*
 * Joins email verification callbacks, typed with the verify response, with user-result success and
 * failure callbacks.
 */
package com.aq.sdk.account.view;

import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.network.bean.VerifyEmailResponseData;

public interface IBindEmail extends IVerifyEmail<VerifyEmailResponseData>,
        INormalView<UserInfo> {

}
