/*
 * Resets a password. resetPassword sends the email, the verification code and the MD5-hashed new
 * password, then reports the outcome to an INormalView<String>.
 */
package com.aq.sdk.account.presenter;

import android.app.Activity;

import com.aq.sdk.account.base.presenter.BasePresenter;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.ResetPasswordRequestData;
import com.aq.sdk.account.view.INormalView;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.Md5Util;
import com.aq.sdk.base.utils.ResUtil;

public class ResetPasswordPresenter extends BasePresenter<INormalView<String>> {
    public void resetPassword(final Activity context, String email, String code, String password) {
        ResetPasswordRequestData requestData = new ResetPasswordRequestData(email,
                code, Md5Util.getMd5(password));
        AccountNetApi.resetPassword(context, requestData, new ITaskListener<String>() {
            @Override
            public void onSuccess(ResponseResult<String> result) {
                if (result.success()) {
                    // On success the view receives the server's tips text. The response data is
                    // not used.
                    success(result.tips);
                } else {
                    fail(result.code, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable t) {
                // Network failures report the fixed code 1A0001 with the localized
                // base_net_tips_text message.
                fail("1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
            }
        });
    }

    private void success(String tips) {
        if (mView != null) {
            mView.success(tips);
        }
    }

    /**
     * Both outcomes are dropped when mView is null.
     */
    private void fail(String code, String tips) {
        if (mView != null) {
            mView.fail(code, tips);
        }
    }
}
