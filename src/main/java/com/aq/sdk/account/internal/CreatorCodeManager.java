/*
 * Fetches the current user's creator-code binding state from the server and turns the reply into
 * one of three CreatorCodeCallback calls. The request is built from the stored user's id and
 * token, so a user must be logged in. A successful reply is split on its bound flag, a server-side
 * failure passes the result's code and tips through, and a transport failure is reported with a
 * fixed code and the localized network tip.
 */
package com.aq.sdk.account.internal;

import android.app.Activity;

import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.CreatorCodeCallback;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.CreatorCodeRequestData;
import com.aq.sdk.account.network.bean.CreatorCodeResponseData;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * desc   : 创作码功能管理类
 */
public class CreatorCodeManager {
    private final static String TAG = CreatorCodeManager.class.getSimpleName();
    private static CreatorCodeManager manager;

    public static CreatorCodeManager getInstance() {
        if (manager == null) {
            manager = new CreatorCodeManager();
        }
        return manager;
    }

    public void getCreatorCodeInfo(Activity context, CreatorCodeCallback callback) {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        AccountNetApi.getBindCreatorCode(context, new CreatorCodeRequestData(userInfo.userId, userInfo.token), new ITaskListener<CreatorCodeResponseData>() {
            @Override
            public void onSuccess(ResponseResult<CreatorCodeResponseData> result) {
                LogUtil.iT(TAG, "result:" + result);
                // success() chooses between the data branch and the error branch; within the data
                // branch, bound() picks alreadyBound or unBound.
                if (result.success()) {
                    CreatorCodeResponseData data = result.data;
                    if (data.bound()) {
                        callback.alreadyBound(data);
                    } else {
                        callback.unBound(data);
                    }
                } else {
                    callback.error(result.code, result.tips);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // A transport failure does not reach the server's code, so a fixed code and the
                // localized network message are reported instead.
                callback.error("1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
            }
        });
    }
}
