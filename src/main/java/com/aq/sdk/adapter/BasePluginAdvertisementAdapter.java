/*
 * Base for ad plugins that relays reward-video events (load success or failure, show, close,
 * reward) to an IAdvertisementCallBack. The constructor takes whatever callback AppAd holds at
 * that moment, so a callback set on AppAd later reaches an existing adapter only through
 * setRewardVideoCallback. Each relay does nothing while the callback is null.
 */
package com.aq.sdk.adapter;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.callback.IAdvertisementCallBack;
import com.aq.sdk.itfaces.IPluginAdvertisement;
import com.aq.sdk.plug.AppAd;

public abstract class BasePluginAdvertisementAdapter implements IPluginAdvertisement {

    private static final String TAG = BasePluginAdvertisementAdapter.class.getSimpleName();
    private IAdvertisementCallBack mRewardVideoCallback;

    public BasePluginAdvertisementAdapter() {
        LogUtil.iT(TAG, "Adapter 构造方法初始化");
        setRewardVideoCallback(AppAd.getInstance().getRewardVideoCallback());
    }

    public void setRewardVideoCallback(IAdvertisementCallBack callback) {
        mRewardVideoCallback = callback;
    }

    /**
     * 视频 加载成功
     */
    protected void onAcdLoadSuccess() {
        if (mRewardVideoCallback != null) {
            mRewardVideoCallback.onLoadSuccess();
        }
    }

    /**
     * 视频 加载失败
     */
    protected void onAcdLoadFail(String code, String errMsg) {
        // Code and message pass through unchanged, so the host sees the ad network's own values.
        if (mRewardVideoCallback != null) {
            mRewardVideoCallback.onLoadFail(code, errMsg);
        }
    }

    /**
     * 视频 展示
     */
    protected void onShowAd() {
        if (mRewardVideoCallback != null) {
            mRewardVideoCallback.onShowAd();
        }
    }

    /**
     * 视频 关闭
     */
    protected void onAcdClose() {
        if (mRewardVideoCallback != null) {
            mRewardVideoCallback.onCloseAd();
        }
    }

    /**
     * 视频 有奖励
     */
    protected void onAcdReward() {
        if (mRewardVideoCallback != null) {
            mRewardVideoCallback.onReward();
        }
    }
}
