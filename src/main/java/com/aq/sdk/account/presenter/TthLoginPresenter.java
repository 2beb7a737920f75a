/*
 * Logs in with a username and password through AccountNetApi.tthLogin, and passes the response to
 * a TthLoginDialog as success, logoff or failure.
 */
package com.aq.sdk.account.presenter;

import android.app.Activity;

import com.aq.sdk.account.base.presenter.BasePresenter;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.dialog.TthLoginDialog;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.TthLoginRequestData;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.ResUtil;

public class TthLoginPresenter extends BasePresenter<TthLoginDialog> {
    public void tthLogin(final Activity context, String username, String password) {
        // The password goes into the request as given, without the Md5Util hashing that the
        // email-based presenters apply.
        TthLoginRequestData requestData = new TthLoginRequestData(username, password);
        AccountNetApi.tthLogin(context, requestData, new ITaskListener<UserInfo>() {
            @Override
            public void onSuccess(ResponseResult<UserInfo> result) {
                if (result.success()) {
                    UserInfo userInfo = result.data;
                    // An account flagged as logging off is reported through logoff, not
                    // loginSuccess.
                    if (userInfo.isLoggingOff()) {
                        logoff(userInfo);
                    } else {
                        loginSuccess(userInfo);
                    }
                } else {
                    // A rejected login carries the server's own code and tips.
                    loginFail(result.code, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                // Transport errors map to code 1A0001 and the base_net_tips_text string, which is
                // read through the Activity the listener captured.
                loginFail("1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
            }
        });
    }

    private void loginSuccess(UserInfo userInfo) {
        if (mView != null) {
            mView.loginSuccess(userInfo);
        }
    }

    private void loginFail(String code, String tips) {
        if (mView != null) {
            mView.loginFail(code, tips);
        }
    }

    private void logoff(UserInfo userInfo) {
        if (mView != null) {
            mView.logoff(userInfo);
        }
    }
}
