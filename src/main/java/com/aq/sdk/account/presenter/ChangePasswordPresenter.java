/*
 * Sends a password change for the user, carrying the access token, email and verification code. It
 * reports the server's response data, or its failure code and tips, to the change-password dialog.
 */
package com.aq.sdk.account.presenter;

import android.app.Activity;

import com.aq.sdk.account.base.presenter.BasePresenter;
import com.aq.sdk.account.dialog.ChangePasswordDialog;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.ChangePasswordRequestData;
import com.aq.sdk.account.network.bean.ChangePasswordResponseData;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.Md5Util;
import com.aq.sdk.base.utils.ResUtil;

public class ChangePasswordPresenter extends BasePresenter<ChangePasswordDialog> {

    public void changePassword(Activity context, String userId, String accessToken, String email, String password, String verifyCode) {
        // The password is digested with Md5Util before sending, so the plain text does not go into
        // the request. The verification code is sent as entered.
        ChangePasswordRequestData data = new ChangePasswordRequestData(userId, accessToken, email, Md5Util.getMd5(password), verifyCode);
        AccountNetApi.changePassword(context, data, new ITaskListener<ChangePasswordResponseData>() {
            @Override
            public void onSuccess(ResponseResult<ChangePasswordResponseData> result) {
                if (result.success()) {
                    success(result.data);
                } else {
                    fail(result.code, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable object) {
                // Network failures use code 1A0001 with the localized base_net_tips_text message.
                // Both success and failure skip the view if it has been detached.
                fail("1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
            }
        });
    }

    private void success(ChangePasswordResponseData data) {
        if (mView != null) {
            mView.success(data);
        }
    }

    private void fail(String code, String tips) {
        if (mView != null) {
            mView.fail(code, tips);
        }
    }
}
