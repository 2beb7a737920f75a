/*
 * Events an ad reports upward: load success, failure with code and message, reward, show, and
 * close.
 */
package com.aq.sdk.ad.callback;

/**
 * 广告回调逻辑,上层需要设置
 */
public interface UniversalAdCallback {

    void loadSuccess();

    void onFail(String code, String msg);

    void onReward();

    void onShow();

    void onClose();

}
