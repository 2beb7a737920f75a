/*
 * Handles the email step of a password reset: sending a code to an account for a given scene, then
 * verifying the code the user enters. The view is any IResetPasswordVerifyEmail typed on the
 * verify response rather than a concrete dialog, so different screens can attach to it. The two
 * calls share no state, so the caller supplies the scene and account again when verifying. Each
 * reply goes to a success or failure method on the view, and network errors map to code 1A0001
 * with the localized base_net_tips_text message.
 */
package com.aq.sdk.account.presenter;

import android.app.Activity;

import com.aq.sdk.account.base.presenter.BasePresenter;
import com.aq.sdk.account.constants.EmailScene;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.SendEmailRequestData;
import com.aq.sdk.account.network.bean.VerifyEmailRequestData;
import com.aq.sdk.account.network.bean.VerifyEmailResponseData;
import com.aq.sdk.account.view.IResetPasswordVerifyEmail;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.ResUtil;

public class ChangePasswordVerifyEmailPresenter extends BasePresenter<IResetPasswordVerifyEmail<VerifyEmailResponseData>> {

    /**
     * Only the scene value and the account go into the request, and the success reply's data is
     * not passed on.
     */
    public void sendEmail(Activity context, EmailScene scene, String account) {
        SendEmailRequestData data = new SendEmailRequestData(scene.scene, account);
        AccountNetApi.sendEmailCode(context, data, new ITaskListener<Object>() {
            @Override
            public void onSuccess(ResponseResult<Object> result) {
                if (result.success()) {
                    sendEmailSuccess();
                } else {
                    sendEmailFail(result.code, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable object) {
                // The captured activity is used for the message lookup without a check on whether
                // it is finishing.
                sendEmailFail("1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
            }
        });
    }

    void sendEmailSuccess() {
        if (mView != null) {
            mView.sendEmailSuccess();
        }
    }

    void sendEmailFail(String code, String tips) {
        if (mView != null) {
            mView.sendEmailFail(code, tips);
        }
    }

    /**
     * On success the whole VerifyEmailResponseData reaches the view unchanged.
     */
    public void verifyEmail(Activity context, EmailScene scene, String account, String code) {
        VerifyEmailRequestData data = new VerifyEmailRequestData(scene.scene, account, code);
        AccountNetApi.verifyEmail(context, data, new ITaskListener<VerifyEmailResponseData>() {
            @Override
            public void onSuccess(ResponseResult<VerifyEmailResponseData> result) {
                if (result.success()) {
                    verifyEmailSuccess(result.data);
                } else {
                    verifyEmailFail(result.code, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable object) {
                verifyEmailFail("1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
            }
        });
    }

    /**
     * Package-private like the other callbacks here, and each one returns quietly when no view is
     * attached.
     */
    void verifyEmailSuccess(VerifyEmailResponseData data) {
        if (mView != null) {
            mView.verifyEmailSuccess(data);
        }
    }

    void verifyEmailFail(String code, String tips) {
        if (mView != null) {
            mView.verifyEmailFail(code, tips);
        }
    }
}
