/*
 * Runs the email verification steps used by several account flows. sendEmail asks the server to
 * mail a code, verifyEmail checks a code the user entered, and checkAccountExist asks whether an
 * email already has an account. The EmailScene given to the first two is sent as its scene value.
 * Each call has its own listener and reports to the IVerifyEmail view through a matching success
 * or failure method, and the report is dropped when mView is null. No state links the calls, so
 * the caller must send the code before verifying it.
 */
package com.aq.sdk.account.presenter;

import android.app.Activity;

import com.aq.sdk.account.base.presenter.BasePresenter;
import com.aq.sdk.account.constants.EmailScene;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.CheckAccountExistRequestData;
import com.aq.sdk.account.network.bean.CheckAccountExistResponseData;
import com.aq.sdk.account.network.bean.SendEmailRequestData;
import com.aq.sdk.account.network.bean.VerifyEmailRequestData;
import com.aq.sdk.account.network.bean.VerifyEmailResponseData;
import com.aq.sdk.account.view.IVerifyEmail;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.ResUtil;

public class VerifyEmailPresenter extends BasePresenter<IVerifyEmail<VerifyEmailResponseData>> {

    public void sendEmail(final Activity context, EmailScene scene, String email) {
        // Only scene.scene goes into the request, not the enum itself.
        SendEmailRequestData requestData = new SendEmailRequestData(scene.scene, email);
        AccountNetApi.sendEmailCode(context, requestData, new ITaskListener<Object>() {
            @Override
            public void onSuccess(ResponseResult<Object> result) {
                if (result.success()) {
                    // The response body is ignored. Success here only signals that the send was
                    // accepted.
                    sendEmailSuccess();
                } else {
                    sendEmailFail(result.code, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                sendEmailFail("1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
            }
        });
    }

    /**
     * The four email callbacks are package-private, not private, so other classes in this package
     * can call them directly.
     */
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

    public void verifyEmail(final Activity context, EmailScene scene, String email, String code) {
        VerifyEmailRequestData requestData = new VerifyEmailRequestData(scene.scene, email, code);
        AccountNetApi.verifyEmail(context, requestData, new ITaskListener<VerifyEmailResponseData>() {
            @Override
            public void onSuccess(ResponseResult<VerifyEmailResponseData> result) {
                if (result.success()) {
                    // The VerifyEmailResponseData is passed to the view unchanged.
                    verifyEmailSuccess(result.data);
                } else {
                    verifyEmailFail(result.code, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                verifyEmailFail("1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
            }
        });
    }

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

    public void checkAccountExist(final Activity context, String email) {
        CheckAccountExistRequestData requestData = new CheckAccountExistRequestData(email);
        AccountNetApi.checkAccountExist(context, requestData, new ITaskListener<CheckAccountExistResponseData>() {
            @Override
            public void onSuccess(ResponseResult<CheckAccountExistResponseData> result) {
                if (result.success()) {
                    // The response is unwrapped in checkAccountExistSuccess, so the view receives
                    // only the value of getExist.
                    checkAccountExistSuccess(result.data);
                } else {
                    checkAccountExistFail(result.code, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                // Network failures use code 1A0001 with the base_net_tips_text message, as every
                // request in this class does.
                checkAccountExistFail("1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
            }
        });
    }

    private void checkAccountExistSuccess(CheckAccountExistResponseData responseData) {
        if (mView != null) {
            mView.checkAccountExistSuccess(responseData.getExist());
        }
    }

    /**
     * Server rejections reach the view with the server's own code and tips.
     */
    private void checkAccountExistFail(String code, String tips) {
        if (mView != null) {
            mView.checkAccountExistFail(code, tips);
        }
    }
}
