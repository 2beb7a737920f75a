/*
 * Channel SDK contract: initSdk and pay must be implemented, while login, submitExtraData and exit
 * default to doing nothing.
 */
package com.aq.sdk.itfaces;

import android.app.Activity;

import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.callback.IExitAppCallBack;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.UserRoleInfo;

public interface IChannelSdk {
    void initSdk(Activity activity, SdkConfig sdkConfig);

    default void login() {

    }

    void pay(PayInfo payInfo);

    default void submitExtraData(int type, UserRoleInfo userRoleInfo) {

    }

    default void exit(IExitAppCallBack exitAppCallBack) {

    }
}
