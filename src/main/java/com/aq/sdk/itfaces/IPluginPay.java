/*
 * Payment plugin, type 2: pay and getPurchaseSdkInfo are required; supportScore defaults to false.
 */
package com.aq.sdk.itfaces;

import android.content.Context;

import com.aq.sdk.model.PayInfo;

public interface IPluginPay {

    int PLUGIN_TYPE = 2;

    void pay(PayInfo payInfo);

    String getPurchaseSdkInfo(Context context);

    default boolean supportScore(){
        return false;
    }
}
