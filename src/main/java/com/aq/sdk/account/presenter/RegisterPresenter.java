/*
 * Handles the set-password step of registration. register sends the email, the verification code
 * and the MD5-hashed password, and login can then sign in with the same email and password. Each
 * request has its own listener, and results reach the RegisterSetPasswordDialog through separate
 * register and login callbacks.
 */
package com.aq.sdk.account.presenter;

import android.app.Activity;

import com.aq.sdk.account.base.presenter.BasePresenter;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.dialog.RegisterSetPasswordDialog;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.PasswordLoginRequestData;
import com.aq.sdk.account.network.bean.RegisterRequestData;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.Md5Util;
import com.aq.sdk.base.utils.ResUtil;

public class RegisterPresenter extends BasePresenter<RegisterSetPasswordDialog> {

    public void register(final Activity context, String email, String code, String password) {
        // The verification code is sent as given. Only the password is hashed.
        RegisterRequestData requestData = new RegisterRequestData(email,
                code, Md5Util.getMd5(password));
        AccountNetApi.registerAccount(context, requestData, new ITaskListener<UserInfo>() {
            @Override
            public void onSuccess(ResponseResult<UserInfo> result) {
                if (result.success()) {
                    // The UserInfo from a successful registration is handed to the view as is.
                    registerSuccess(result.data);
                } else {
                    registerFail(result.code, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                registerFail("1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
            }
        });
    }

    private void registerSuccess(UserInfo userInfo) {
        if (mView != null) {
            mView.registerSuccess(userInfo);
        }
    }

    private void registerFail(String code, String tips) {
        if (mView != null) {
            mView.registerFail(code, tips);
        }
    }

    /**
     * A successful result goes straight to success, with no branch for an account that is logging
     * off.
     */
    public void login(final Activity context, String email, String password) {
        PasswordLoginRequestData requestData = new PasswordLoginRequestData(email, Md5Util.getMd5(password));
        AccountNetApi.passwordLogin(context, requestData, new ITaskListener<UserInfo>() {
            @Override
            public void onSuccess(ResponseResult<UserInfo> result) {
                if (result.success()) {
                    loginSuccess(result.data);
                } else {
                    loginFail(result.code, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                loginFail("1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
            }
        });
    }

    /**
     * Login outcomes use the dialog's generic success and fail methods. They stay apart from
     * registerSuccess and registerFail, so the two requests reach different dialog methods.
     */
    private void loginSuccess(UserInfo userInfo) {
        if (mView != null) {
            mView.success(userInfo);
        }
    }

    private void loginFail(String code, String tips) {
        if (mView != null) {
            mView.fail(code, tips);
        }
    }
}
