/*
 * Front end for reward-video ads. loadRewardVideo needs a callback registered through
 * setRewardVideoCallback and a non-null Activity; it then loads the ad plugin by class name and
 * posts the load to the main thread. showRewardVideo posts playback the same way, and
 * isRewardVideoReady asks the plugin directly. The plugin field is set only by init, so show or
 * readiness calls made before init has run find it null and just log.
 */
package com.aq.sdk.plug;

import android.app.Activity;

import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.callback.IAdvertisementCallBack;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IPluginAdvertisement;

/**
 * 广告管理类
 */
public class AppAd {

    private static final String TAG = AppAd.class.getSimpleName();
    /**
     * Only checked for presence in loadRewardVideo; nothing in this class invokes it.
     */
    private IAdvertisementCallBack mRewardVideoCallback;

    private static AppAd instance;

    private IPluginAdvertisement mPlugin;

    private AppAd() {
    }

    public static AppAd getInstance() {
        if (null == instance) {
            instance = new AppAd();
        }
        return instance;
    }

    /**
     * 初始化插件
     *
     * @param context 上下文
     */
    public void init(Activity context) {
        LogUtil.iT(TAG, "ad init");
        // Loads the implementation by class name through PluginFactory and casts it. Each call
        // replaces mPlugin, and a null result is caught later by nullPlugin.
        mPlugin = (IPluginAdvertisement) PluginFactory.getInstance().loadObject("com.aq.sdk.ad.AppAdAll", context);
    }


    /**
     * 加载广告
     *
     * @param context 上下文
     */
    public void loadRewardVideo(Activity context) {
        LogUtil.iT(TAG, "loadRewardVideo:");
        // A callback must be registered first; without one, or without an Activity, no plugin is
        // loaded at all.
        if (getRewardVideoCallback() == null || context == null) {
            LogUtil.iT(TAG, "没有设置ad回调，不加载初始化");
            return;
        }

        init(context);

        if (nullPlugin()) {
            return;
        }
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.iT(TAG, "加载奖励视频广告:");
                mPlugin.loadRewardVideo();
            }
        });
    }

    /**
     * 播放广告
     */
    public void showRewardVideo() {
        // Does not call init, so it only works after loadRewardVideo or init has set mPlugin.
        LogUtil.iT(TAG, "showRewardVideo ");
        if (nullPlugin()) {
            return;
        }
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.iT(TAG, "播放奖励视频广告:");
                mPlugin.showRewardVideo();
            }
        });
    }


    /**
     * Queries the plugin on the caller's thread, unlike load and show, which are posted to the
     * main thread.
     */
    public boolean isRewardVideoReady() {
        if (nullPlugin()) {
            return false;
        }
        return mPlugin.isRewardVideoReady();
    }


    private boolean nullPlugin() {
        if (null == mPlugin) {
            LogUtil.iT(TAG, "adPlugin is null ");
            return true;
        }
        return false;
    }


    public IAdvertisementCallBack getRewardVideoCallback() {
        return mRewardVideoCallback;
    }

    public void setRewardVideoCallback(IAdvertisementCallBack rewardVideoCallback) {
        this.mRewardVideoCallback = rewardVideoCallback;
    }


}
