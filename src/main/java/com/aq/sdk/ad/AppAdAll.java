package com.aq.sdk.ad;

import android.app.Activity;

import com.aq.sdk.ad.callback.UniversalAdCallback;
import com.aq.sdk.adapter.BasePluginAdvertisementAdapter;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IActivityCallback;

/**
 * 加载广告
 * app端通过该类加载广告，展示广告
 */
public class AppAdAll extends BasePluginAdvertisementAdapter {

    private static final String TAG = AppAdAll.class.getSimpleName();
    private final Activity context;

    public AppAdAll(Activity context) {
        this.context = context;
        // Callbacks are wired before any load can be issued, so events from the first load already
        // reach the base adapter hooks.
        setAdCallback();
        setActivityCallBack();
    }

    /**
     * 设置Activity回调
     */
    private void setActivityCallBack() {
        // Only onStart, onResume and onPause are relayed to the ad layer; no other lifecycle step
        // is passed on.
        AbSdkImpl.getInstance().setActivityCallback(new IActivityCallback() {

            @Override
            public void onStart() {
                UniversalAdApi.getInstance().onStart();
            }

            @Override
            public void onResume() {
                UniversalAdApi.getInstance().onResume();
            }

            @Override
            public void onPause() {
                UniversalAdApi.getInstance().onPause();
            }
        });
    }


    /**
     * 设置广告回调逻辑
     */
    public void setAdCallback() {
        UniversalAdApi.getInstance().setRewardVideoCallback(new UniversalAdCallback() {
            @Override
            public void loadSuccess() {
                onAcdLoadSuccess();
            }

            @Override
            public void onFail(String code, String msg) {
                onAcdLoadFail(code, msg);
            }

            @Override
            public void onReward() {
                onAcdReward();
            }

            @Override
            public void onShow() {
                onShowAd();
            }

            @Override
            public void onClose() {
                onAcdClose();
            }

        });
    }


    /**
     * 加载广告
     */
    @Override
    public void loadRewardVideo() {
        LogUtil.iT(TAG, "loadRewardVideo:");
        // The Activity captured in the constructor is the only context ever handed to the ad layer
        // for loading.
        UniversalAdApi.getInstance().loadRewardVideo(context);
    }

    /**
     * 展示广告
     */
    @Override
    public void showRewardVideo() {
        UniversalAdApi.getInstance().showRewardVideo();
    }


    /**
     * 广告是否准备好展示
     */
    @Override
    public boolean isRewardVideoReady() {
        // The answer comes from the shared manager, so it reflects whichever ad the manager
        // currently holds, not anything kept in this object.
        return UniversalAdApi.getInstance().isRewardVideoReady();
    }


}
