/*
 * Reward-video implementation built on the ironSource LevelPlay SDK. initAd only reads appKey from
 * the config params. The SDK is set up on the first loadAd, which attaches the listeners, enables
 * debug logging and integration validation in test mode, sets consent and initializes the
 * rewarded-video unit. Later loadAd calls check availability and either report success at once or
 * start a timed retry chain on a main-thread Handler. SDK listener events become the adapter's
 * callback helpers plus analytics and AppEvents reports, and both a normal close and a failed show
 * end in onClose.
 */
package com.aq.sdk.ad.imp;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.aq.sdk.ad.adapter.UniversalAdAdapter;
import com.aq.sdk.ad.callback.UniversalAdCallback;
import com.aq.sdk.ad.constants.AdConstants;
import com.aq.sdk.ad.constants.AdPlatform;
import com.aq.sdk.base.analytics.AnalyticsDataApi;
import com.aq.sdk.base.init.model.AdData;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.plug.AppEvents;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public class IronsourceRewardVideoAd extends UniversalAdAdapter {

    private static final String TAG = IronsourceRewardVideoAd.class.getSimpleName();
    /**
     * Limit on retries per loadAd call; reload stops scheduling after the sixth attempt.
     */
    private final int maxReloadTime = 6;
    private Activity mContext;
    private AdData mData;
    private boolean mInit;
    private String appKey;
    private boolean loadSuccess;
    /**
     * Only the first onAdAvailable over this object's lifetime reports success. Later loads report
     * it through loadIronSource's availability check instead.
     */
    private boolean firstLoad = true;

    public IronsourceRewardVideoAd(Activity context, AdData data, UniversalAdCallback callback) {
        super(callback);
        mContext = context;
        mData = data;
    }

    @Override
    public void initAd() {
        // Assumes mData.param is non-null. A missing key leaves appKey null, which initIronSource
        // checks before initializing.
        appKey = mData.param.get("appKey");
    }

    private void initIronSource() {
        // mInit is set before the appKey check, so a config without appKey still counts as
        // initialized. Later loadAd calls then go straight to loadIronSource.
        mInit = true;
        if (appKey == null) {
            LogUtil.iT(TAG, "广告参数配置有误，拓展参数缺失appKey");
            return;
        }
        // Listeners are attached before IronSource.init so availability reported during
        // initialization reaches mLevelPlayRewardedVideoListener.
        IronSource.setLevelPlayRewardedVideoListener(mLevelPlayRewardedVideoListener);
        IronSource.addImpressionDataListener(mImpressionListener);
        if (AbSdkImpl.getInstance().isTest()) {
            IronSource.setAdaptersDebug(true);
            IntegrationHelper.validateIntegration(mContext);
            IronSource.setLogListener(mLogListener);
        }
        IronSource.setConsent(true);
        IronSource.init(mContext, appKey, IronSource.AD_UNIT.REWARDED_VIDEO);
    }

    @Override
    public void loadAd() {
        LogUtil.iT(TAG, "load");
        // Resetting the counter gives every loadAd a fresh budget of six retries. On the first
        // call no availability check runs, and success arrives through onAdAvailable instead.
        reloadTime = 0;
        if (!mInit) {
            initIronSource();
        } else {
            loadIronSource();
        }
    }

    private void loadIronSource() {
        LogUtil.iT(TAG, "load RewardIronsource");
        // If an ad is already available, success is reported synchronously and no retry is
        // scheduled.
        if (IronSource.isRewardedVideoAvailable()) {
            LogUtil.iT(TAG, "load 广告已经准备好");
            loadSuccess();
        } else {
            LogUtil.iT(TAG, "load 广告没有准备好reload()");
            reload();
        }
    }

    @Override
    public void showAd() {
        LogUtil.iT(TAG, "showAd");
        // The outcome arrives through the listener as onAdOpened, onAdRewarded, onAdClosed or
        // onAdShowFailed, not from this call.
        IronSource.showRewardedVideo(mContext);
    }

    private int reloadTime = 0;
    private void reload() {
        //刷新间隔(分钟) 0.2, 1, 2, 3, 5, 10，刷新6次后停止
        float delayMinute;
        // The counter is pre-incremented, so the first retry uses case 1. Attempts one to six wait
        // 12 s, then 1, 2, 3, 5 and 10 minutes, about 21.2 minutes in all. A seventh call lands in
        // default, but the check below stops it before anything is scheduled.
        switch (++reloadTime) {
            case 1:
                delayMinute = 0.2f;
                break;
            case 2:
                delayMinute = 1f;
                break;
            case 3:
                delayMinute = 2f;
                break;
            case 4:
                delayMinute = 3f;
                break;
            case 5:
                delayMinute = 5f;
                break;
            case 6:
                delayMinute = 10f;
                break;
            default:
                delayMinute = 8f;
                break;
        }
        LogUtil.iT(TAG, "reloadTime:" + reloadTime);
        // Each scheduled run calls loadIronSource, which calls reload again while no ad is
        // available; this chains the attempts until success or the cap.
        if (reloadTime <= maxReloadTime) {
            reloadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadIronSource();
                }
            }, (long) (delayMinute * AdConstants.TIME_MINUTE));
        } else {
            LogUtil.iT(TAG, "重新加载次数达上限，停止加载");
        }
    }

    /**
     * Bound to the main looper, so retries run on the UI thread whichever thread started the load.
     */
    Handler reloadHandler = new Handler(Looper.getMainLooper());

    @Override
    public boolean isAdReady() {
        LogUtil.iT(TAG, "isReady:" + loadSuccess);
        // Readiness is asked of the SDK directly at call time; the logged loadSuccess field plays
        // no part in the result.
        if (IronSource.isRewardedVideoAvailable()) {
            return true;
        }
        return false;
    }

    ImpressionDataListener mImpressionListener = new ImpressionDataListener() {
        @Override
        public void onImpressionSuccess(ImpressionData impressionData) {
            LogUtil.iT(TAG, "onImpressionSuccess:" + impressionData.getAllData());
            // Each impression's revenue data is sent to analytics through
            // IronsourceUtil.submitEvent.
            IronsourceUtil.submitEvent(540, impressionData);
        }
    };
    LogListener mLogListener = new LogListener() {
        @Override
        public void onLog(IronSourceLogger.IronSourceTag ironSourceTag, String s, int i) {
            LogUtil.iT(TAG, "onLog:" + "ironSourceTag:" + ironSourceTag + ", s:" + s + ",i:" + i);
        }
    };
    LevelPlayRewardedVideoListener mLevelPlayRewardedVideoListener = new LevelPlayRewardedVideoListener() {
        /**
         * 有可用广告时回调，首次可用时通知加载成功
         */
        @Override
        public void onAdAvailable(AdInfo adInfo) {
            LogUtil.iT(TAG, "有可用的广告:" + adInfo);
            // The flag is cleared before reporting, so repeated availability events cannot report
            // success twice.
            if (firstLoad) {
                firstLoad = false;
                loadSuccess();
            }
        }

        /**
         * 没有可用广告时回调
         */
        @Override
        public void onAdUnavailable() {
            LogUtil.iT(TAG, "没有广告可展示:");
        }

        /**
         * 广告开始展示时回调
         */
        @Override
        public void onAdOpened(AdInfo adInfo) {
            LogUtil.iT(TAG, "开始播放广告:" + adInfo);
            // The callback is told first, then AppEvents records the impression under the
            // ironSource platform name with no second argument.
            onShow();
            AppEvents.getInstance().onImpression(AdPlatform.ICRONSOURCE.getPlatformName(), null);
        }

        /**
         * 广告展示失败时回调，上报错误信息
         */
        @Override
        public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
            LogUtil.iT(TAG, "激励视频广告未能展示 ironSourceError:" + ironSourceError + "，adInfo：" + adInfo);
            if (ironSourceError != null) {
                int errorCode = ironSourceError.getErrorCode();
                String errorMsg = ironSourceError.getErrorMessage();
                // Show failures are reported as load-fail events.
                IronsourceUtil.submitLoadFailEvent(errorMsg, "" + errorCode);
            }
            // The app callback is told through onClose, which also triggers a reload.
            onClose();
        }

        /**
         * 广告关闭时回调
         */
        @Override
        public void onAdClosed(AdInfo adInfo) {
            LogUtil.iT(TAG, "广告关闭:" + adInfo);
            onClose();
        }

        /**
         * 用户获得奖励时回调
         */
        @Override
        public void onAdRewarded(Placement placement, AdInfo adInfo) {
            LogUtil.iT(TAG, "获得奖励 placement:" + placement + "，adInfo：" + adInfo);
            // The reward is passed to the app callback before the analytics event is submitted.
            onReward();
            AnalyticsDataApi.submitEvent(543);
        }

        /**
         * 广告被点击时回调
         */
        @Override
        public void onAdClicked(Placement placement, AdInfo adInfo) {
            LogUtil.iT(TAG, "点击广告 placement:" + placement + "，adInfo:" + adInfo);
            AppEvents.getInstance().onAdClick(AdPlatform.ICRONSOURCE.getPlatformName());
        }
    };

    @Override
    public void onResume() {
        LogUtil.iT(TAG, "onResume");
        // Lifecycle calls reach the SDK with the stored Activity; onStart is not overridden and
        // keeps the base no-op.
        IronSource.onResume(mContext);
    }


    @Override
    public void onPause() {
        LogUtil.iT(TAG, "onPause");
        IronSource.onPause(mContext);
    }

}
