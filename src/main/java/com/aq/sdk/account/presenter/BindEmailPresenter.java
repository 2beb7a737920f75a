/*
 * Drives the email binding screen through four server calls: checking whether an account exists,
 * sending a verification code for a scene, verifying that code, and binding the email with a
 * password and the code. Each call builds its request, sends it through AccountNetApi, and maps
 * the reply to a matching success or failure method on the attached dialog. No state is kept
 * between calls, so the order in which they run is up to the dialog. Network failures map to code
 * 1A0001 with the localized base_net_tips_text message.
 */
package com.aq.sdk.account.presenter;

import android.app.Activity;

import com.aq.sdk.account.base.presenter.BasePresenter;
import com.aq.sdk.account.bean.RoleInfo;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.EmailScene;
import com.aq.sdk.account.dialog.BindEmailDialog;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.BindEmailRequestData;
import com.aq.sdk.account.network.bean.CheckAccountExistRequestData;
import com.aq.sdk.account.network.bean.CheckAccountExistResponseData;
import com.aq.sdk.account.network.bean.SendEmailRequestData;
import com.aq.sdk.account.network.bean.VerifyEmailRequestData;
import com.aq.sdk.account.network.bean.VerifyEmailResponseData;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.ResUtil;

public class BindEmailPresenter extends BasePresenter<BindEmailDialog> {

    /**
     * The password goes into the request as received, without the Md5Util digest that the
     * game-account and change-password presenters apply.
     */
    public void bindEmail(Activity context, String email, String password, String verifyCode, String userToken, RoleInfo roleInfo) {
        BindEmailRequestData data = getBindEmailRequestData(email, password, verifyCode, userToken, roleInfo);
        AccountNetApi.bindEmail(context, data, new ITaskListener<UserInfo>() {
            @Override
            public void onSuccess(ResponseResult<UserInfo> result) {
                if (result.success()) {
                    bindSuccess(result.data);
                } else {
                    bindFail(result.code, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable object) {
                bindFail("1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
            }
        });
    }

    private BindEmailRequestData getBindEmailRequestData(String email, String password, String verifyCode, String userToken, RoleInfo roleInfo) {
        // Only the user token identifies the caller here; no user id is included.
        BindEmailRequestData data = new BindEmailRequestData(email, password, verifyCode, userToken);
        // Role fields are added only when a role is given, and originalServerId is sent as the
        // from-area value.
        if (roleInfo != null) {
            data.setRoleId(roleInfo.roleId);
            data.setServerId(roleInfo.serverId);
            data.setFromArea(roleInfo.originalServerId);
        }
        return data;
    }

    private void bindSuccess(UserInfo data) {
        if (mView != null) {
            mView.success(data);
        }
    }

    private void bindFail(String code, String tips) {
        if (mView != null) {
            mView.fail(code, tips);
        }
    }

    public void sendEmail(Activity context, EmailScene scene, String account) {
        // The request carries only the EmailScene's scene value and the account.
        SendEmailRequestData data = new SendEmailRequestData(scene.scene, account);
        AccountNetApi.sendEmailCode(context, data, new ITaskListener<Object>() {
            @Override
            public void onSuccess(ResponseResult<Object> result) {
                // Success passes nothing on; the untyped reply payload is ignored.
                if (result.success()) {
                    sendEmailSuccess();
                } else {
                    sendEmailFail(result.code, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable object) {
                sendEmailFail("1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
            }
        });
    }

    /**
     * Package-private, unlike the bind callbacks, so code in the same package can trigger this
     * view update directly.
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

    public void verifyEmail(Activity context, EmailScene scene, String account, String code) {
        // Takes the same kind of scene and account as sendEmail, plus the entered code. Nothing in
        // this class ties a verify to an earlier send.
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

    /**
     * Lets the dialog learn whether an account already exists; a successful reply hands its data
     * to checkAccountExistSuccess.
     */
    public void checkAccountExist(Activity context, String account) {
        CheckAccountExistRequestData data = new CheckAccountExistRequestData(account);
        AccountNetApi.checkAccountExist(context, data, new ITaskListener<CheckAccountExistResponseData>() {
            @Override
            public void onSuccess(ResponseResult<CheckAccountExistResponseData> result) {
                if (result.success()) {
                    checkAccountExistSuccess(result.data);
                } else {
                    checkAccountExistFail(result.code, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable object) {
                checkAccountExistFail("1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
            }
        });
    }

    private void checkAccountExistSuccess(CheckAccountExistResponseData data) {
        if (mView != null) {
            // Only the exist flag reaches the view. Because getExist is called on the reply body,
            // that body must be present whenever the reply is marked successful.
            mView.checkAccountExistSuccess(data.getExist());
        }
    }

    private void checkAccountExistFail(String code, String tips) {
        if (mView != null) {
            mView.checkAccountExistFail(code, tips);
        }
    }
}
