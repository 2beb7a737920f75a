/*
 * Static helpers that send test requests through CommonTask, with the context, the listener and
 * the class the reply is read into. passwordLogin posts login data to the account-login path on
 * the SDK host. updateOrderInfo posts order data to the channel's update-order URL.
 */
package com.aq.sdk.testing;

import android.app.Activity;
import android.content.Context;

import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.RequestHeader;
import com.aq.sdk.base.pay.model.BaseVerifyInfo;
import com.aq.sdk.base.pay.model.OrderRequestData;
import com.aq.sdk.base.pay.model.ThirdOrderResponseData;
import com.aq.sdk.base.thread.task.CommonTask;
import com.aq.sdk.base.utils.CnUrl;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.testing.model.PwdLoginRequestData;

public class TeApi {

    /**
     * Built once when the class is first loaded, so the host is read from AbSdkImpl at that moment
     * and a host set later is not picked up.
     */
    private static final String URL_ACCOUNT_LOGIN = AbSdkImpl.getInstance().getHost() + "/sdk/user/login/account";

    /**
     * 用户密码登录
     * @param context activity
     * @param params PwdLoginRequestData
     * @param callback callback
     */
    public static void passwordLogin(Activity context, PwdLoginRequestData params, ITaskListener<UserInfo> callback) {
        CommonTask<UserInfo> task = new CommonTask<>(context, callback, UserInfo.class);
        task.execute(URL_ACCOUNT_LOGIN, params);
    }

    public static void updateOrderInfo(Context context, int version, String channelCode, OrderRequestData<BaseVerifyInfo> params, ITaskListener callback) {
        CommonTask<ThirdOrderResponseData> task = new CommonTask<>(context, callback, ThirdOrderResponseData.class);
        // A RequestHeader carrying the version is attached only for version 2 or above; version 1
        // sends the request without one.
        if (version > 1) {
            RequestHeader header = new RequestHeader();
            header.version = version;
            task.setRequestHeader(header);
        }
        task.execute(CnUrl.getUpdateOrderUrl(channelCode), params);
    }
}
