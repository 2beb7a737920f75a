/*
 * Logs in with an email and password. The password is hashed with Md5Util.getMd5 before it goes
 * into the request, and the response is passed to the PasswordLoginDialog as success, logoff or
 * failure.
 */
package com.aq.sdk.account.presenter;

import android.app.Activity;

import com.aq.sdk.account.base.presenter.BasePresenter;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.dialog.PasswordLoginDialog;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.PasswordLoginRequestData;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.Md5Util;
import com.aq.sdk.base.utils.ResUtil;

public class PasswordLoginPresenter extends BasePresenter<PasswordLoginDialog> {

    private static final String TAG = PasswordLoginPresenter.class.getSimpleName();

    public void login(final Activity context, String email, String password) {
        PasswordLoginRequestData requestData = new PasswordLoginRequestData(email, Md5Util.getMd5(password));
        AccountNetApi.passwordLogin(context, requestData, new ITaskListener<UserInfo>() {
            @Override
            public void onSuccess(ResponseResult<UserInfo> result) {
                if (result.success()) {
                    UserInfo userInfo = result.data;
                    // A successful response whose account is flagged as logging off goes to logOff
                    // rather than loginSuccess.
                    if (userInfo.isLoggingOff()) {
                        logOff(userInfo);
                    } else {
                        loginSuccess(userInfo);
                    }
                } else {
                    // Server rejections pass on the server's code and tips unchanged.
                    loginFail(result.code, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                // Transport failures use the fixed code 1A0001 with the localized text from the
                // base_net_tips_text resource.
                loginFail("1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
            }
        });
    }

    /**
     * Each outcome method drops the result when mView is null.
     */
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

    private void logOff(UserInfo userInfo) {
        if (mView != null) {
            mView.logoff(userInfo);
        }
    }
}
