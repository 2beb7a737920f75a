/*
 * Submits a creator code for the given user and relays the result to the attached dialog. On
 * success the server's tips text, not a data payload, is passed on as the message. A server
 * refusal passes its code and tips. A network error yields code 1A0001 with the localized
 * base_net_tips_text string.
 */
package com.aq.sdk.account.presenter;

import android.app.Activity;

import com.aq.sdk.account.base.presenter.BasePresenter;
import com.aq.sdk.account.dialog.BindCreatorCodeDialog;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.CreatorCodeRequestData;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.ResUtil;

public class BindCreatorCodePresenter extends BasePresenter<BindCreatorCodeDialog> {

    public void bindCreatorCode(Activity context, String userId, String userToken, String creatorCode) {
        CreatorCodeRequestData data = new CreatorCodeRequestData(userId, userToken, creatorCode);
        AccountNetApi.bindCreatorCode(context, data, new ITaskListener<String>() {
            @Override
            public void onSuccess(ResponseResult<String> result) {
                if (result.success()) {
                    // The success message comes from tips, so the string data in the reply is
                    // ignored.
                    bindSuccess(result.tips);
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

    private void bindSuccess(String data) {
        if (mView != null) {
            mView.success(data);
        }
    }

    private void bindFail(String code, String tips) {
        // Skipped when no view is attached, so a reply that arrives after the dialog detaches is
        // dropped.
        if (mView != null) {
            mView.fail(code, tips);
        }
    }
}
