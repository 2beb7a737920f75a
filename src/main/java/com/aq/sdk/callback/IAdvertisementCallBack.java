/*
 * Ad events: load success, load failure with message and origin, show, close, reward.
 */
package com.aq.sdk.callback;

public interface IAdvertisementCallBack {
    void onLoadSuccess();

    void onLoadFail(String errorMsg, String errorOrigin);

    void onShowAd();

    void onCloseAd();

    void onReward();
}
