/*
 * Verifies a channel login with the server. On success it builds an AbLoginResult and reports
 * registration, login and, when present, one bound third-party account to the SDK. Callers set
 * version and an optional callback before userVerify. That callback hears channel success or
 * failure before the SDK's own login callbacks are told. Every failure reports login failure with
 * code "5": a server rejection also shows a toast of its formatted tips, and a network failure
 * shows the network-error toast.
 */
package com.aq.sdk.task;

import android.content.Context;

import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.constants.CommonConstants;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.BaseChannelUserVerifyRequestData;
import com.aq.sdk.base.model.ChannelAccount;
import com.aq.sdk.base.model.ChannelUserVerifyResponseData;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.ChannelVerifySuccessCallBack;
import com.aq.sdk.model.AbLoginResult;
import com.aq.sdk.model.ThirdAccount;

import java.util.ArrayList;
import java.util.List;

public class ChannelUserVerifyTask {
    /**
     * Passed to NetApiClient.verifyUserByVersion; it stays 0 until setVersion is called.
     */
    private int version;
    private ChannelVerifySuccessCallBack verifySuccessCallBack;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVerifySuccessCallBack(ChannelVerifySuccessCallBack verifySuccessCallBack) {
        this.verifySuccessCallBack = verifySuccessCallBack;
    }

    public void userVerify(final Context context, BaseChannelUserVerifyRequestData data, String channelCode) {
        // A null channel code fails the login at once, without a request and without calling the
        // verify callback.
        if (channelCode == null) {
            onLoginFail(CommonConstants.CODE_CHANNEL_CODE_EMPTY, "channelCode 为空，请在渠道接入时初始化");
            return;
        }

        NetApiClient.verifyUserByVersion(context, version,
                channelCode,
                data,
                new ITaskListener<ChannelUserVerifyResponseData>() {
                    @Override
                    public void onSuccess(ResponseResult<ChannelUserVerifyResponseData> result) {
                        // The login result takes user id and token from the response, while the
                        // channel and app id come from the SDK and are converted to strings.
                        if (result.success()) {
                            AbLoginResult loginResult = new AbLoginResult(
                                    result.data.userId,
                                    String.valueOf(AbSdkImpl.getInstance().getCurrChannel()),
                                    result.data.token, String.valueOf(AbSdkImpl.getInstance().getSdkAppId()));
                            loginResult.setAccount(result.data.account);
                            // The channel callback runs before the register and login
                            // notifications go out.
                            verifyChannelSuccess(result.data);
                            // Registration is reported before login, and only when the response
                            // marks this login as a new registration.
                            if (result.data.includeRegister) {
                                AbSdkImpl.getInstance().onRegisterSuccess(result.data.userId);
                            }
                            AbSdkImpl.getInstance().onLoginSuccess(loginResult);
                            List<ThirdAccount> thirdAccountList = new ArrayList<>();
                            // Only the first entry of accountList is reported; a null or empty
                            // list skips onBindResult entirely.
                            if (result.data.accountList != null && result.data.accountList.size() > 0) {
                                ChannelAccount channelAccount = result.data.accountList.get(0);
                                ThirdAccount thirdAccount = new ThirdAccount(channelAccount.getType(), channelAccount.getAccount());
                                thirdAccountList.add(thirdAccount);
                                AbSdkImpl.getInstance().onBindResult(thirdAccountList);
                            }
                        } else {
                            verifyChannelFail(result);
                            // The SDK gets code "5" with the server description, while the user
                            // sees the response code and tips in the toast.
                            onLoginFail("5", result.description);
                            CommonUtils.showToast(context,
                                    CommonUtils.formatTips(result.code, result.tips));
                        }
                    }

                    @Override
                    public void onFailed(Throwable e) {
                        // No response exists after a network failure, so the channel callback
                        // receives null.
                        verifyChannelFail(null);
                        CommonUtils.showToastNetError(context);
                        onLoginFail("5", "网络异常");
                    }
                });
    }

    private void onLoginFail(String code, String desc) {
        AbSdkImpl.getInstance().onLoginFail(code, desc);
    }

    public void verifyChannelSuccess(ChannelUserVerifyResponseData data) {
        if (verifySuccessCallBack != null) {
            verifySuccessCallBack.onLoginChannelSuccess(data);
        }

    }

    /**
     * result is null when the request itself failed, so implementations must handle a null
     * argument.
     */
    public void verifyChannelFail(ResponseResult<ChannelUserVerifyResponseData> result) {
        if (verifySuccessCallBack != null) {
            verifySuccessCallBack.onLoginChannelFail(result);
        }
    }

}
