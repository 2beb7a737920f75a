/*
 * Login outcome: an AbLoginResult on success, or a code and tips.
 */
package com.aq.sdk.callback;

import com.aq.sdk.model.AbLoginResult;

public interface ILoginCallBack {
    void onLoginSuccess(AbLoginResult loginResult);

    void onLoginFail(String code, String tips);
}
