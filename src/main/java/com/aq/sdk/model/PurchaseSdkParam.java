/*
 * Builds the JSON request parameters for a purchase. The constructor stores the given code and way
 * id, takes the game, sub-game and channel ids from the AbMixSdk singleton, reads the device
 * language and fills in device info. getPurchaseSdkInfo creates one instance and returns its
 * toJson() text.
 */
package com.aq.sdk.model;

import android.content.Context;

import com.aq.sdk.AbMixSdk;
import com.aq.sdk.base.model.RequestClient;
import com.aq.sdk.base.utils.DeviceInfoUtil;

public class PurchaseSdkParam extends RequestClient {


    public String channelCode;
    public int gameId;
    public int childGameId;
    public int channelId;
    public String osLang;
    /**
     * Boxed; the two-argument getPurchaseSdkInfo leaves it null.
     */
    public Integer wayId;

    public PurchaseSdkParam(Context ctx, String chCode, Integer wayId) {
        super(ctx);
        this.channelCode = chCode;
        this.gameId = AbMixSdk.getInstance().getSdkAppId();
        this.childGameId = AbMixSdk.getInstance().getSubSdkAppId();
        this.channelId = AbMixSdk.getInstance().getCurrChannel();
        this.osLang = DeviceInfoUtil.getLang(ctx);
        this.wayId=wayId;
        initDeviceInfo(ctx);
    }

    public static String getPurchaseSdkInfo(Context ctx, String token) {
        return getSdkParams(ctx, token, null);
    }

    public static String getPurchaseSdkInfo(Context ctx, String token, Integer wayId) {
        return getSdkParams(ctx, token, wayId);
    }

    private static String getSdkParams(Context ctx, String token, Integer wayId) {
        PurchaseSdkParam info = new PurchaseSdkParam(ctx, token, wayId);
        info.initDeviceInfo(ctx);
        return info.toJson();
    }
}
