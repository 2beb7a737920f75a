/*
 * Removes a creator code from the given user and reports back to the dialog that shows the bound
 * code. It sends the same request shape that binding uses, only to the unbind call. On success the
 * server's tips text is passed on as the message; a refusal passes its code and tips. A network
 * error gives code 1A0001 with the localized base_net_tips_text string.
 */
package com.aq.sdk.account.presenter;

import android.app.Activity;

import com.aq.sdk.account.base.presenter.BasePresenter;
import com.aq.sdk.account.dialog.BoundCreatorCodeDialog;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.CreatorCodeRequestData;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.ResUtil;

public class BoundCreatorCodePresenter extends BasePresenter<BoundCreatorCodeDialog> {


    public void unBindCreatorCode(Activity context, String userId, String userToken, String creatorCode) {
        CreatorCodeRequestData data = new CreatorCodeRequestData(userId, userToken, creatorCode);
        AccountNetApi.unBindCreatorCode(context, data, new ITaskListener<String>() {
            @Override
            public void onSuccess(ResponseResult<String> result) {
                if (result.success()) {
                    // The message shown on success is tips, so the string data in the reply is not
                    // used.
                    unBindSuccess(result.tips);
                } else {
                    unBindFail(result.code, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable object) {
                unBindFail("1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
            }
        });
    }

    private void unBindSuccess(String data) {
        if (mView != null) {
            mView.success(data);
        }
    }

    private void unBindFail(String code, String tips) {
        if (mView != null) {
            mView.fail(code, tips);
        }
    }
}
