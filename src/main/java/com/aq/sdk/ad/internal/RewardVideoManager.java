/*
 * Keeps one manager that builds reward-video ad plugins from the init-time ad configuration and
 * forwards load, show, readiness and lifecycle calls to the first plugin in its list. init (or
 * loadAdConifg) must run first, because every forwarding method goes through getPlugin, which
 * returns null until the plugin list is filled and non-empty. Outcome calls such as loadSuccess,
 * onFail, onShow, onClose and onReward are relayed to the one UniversalAdCallback given to
 * setAdCallback, and are dropped while none is set.
 */
package com.aq.sdk.ad.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.aq.sdk.ad.callback.UniversalAdCallback;
import com.aq.sdk.ad.factory.AdStrategyFactory;
import com.aq.sdk.ad.plugin.UniversalAd;
import com.aq.sdk.ad.utils.AdUtils;
import com.aq.sdk.base.init.model.AdData;
import com.aq.sdk.base.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 激励视频管理器，单例
 *  1.初始化方法loadAdConifg(activity)
 *  2.loadAd()加载广告，结果通过回调返回
 *  3.showAd()在广告就绪时展示广告
 *  4.onStart()、onPause()、onResume()、onApplicationCreate() 转发对应生命周期方法
 */
public class RewardVideoManager {

    private static final String TAG = RewardVideoManager.class.getSimpleName();
    /**
     * Null until init fills it; getPlugin only ever uses index 0.
     */
    private List<UniversalAd> mUniversalAds;
    private static RewardVideoManager sInstance = null;
    /**
     * Retry counter for reGetServerData; nothing shown resets it, so the retry limit applies once
     * per process.
     */
    private int acdRequestTime;
    private int acdRequestMaxTime = 3;
    private UniversalAdCallback mCallback;
    /**
     * Bound to the main looper, so the delayed reload in reGetServerData runs on the UI thread
     * whichever thread asked for it.
     */
    Handler handlerGetAcdConfig = new Handler(Looper.getMainLooper());

    public static RewardVideoManager getInstance() {
        // Created on the first call and reused afterwards; the constructor is private, so this is
        // the only way in.
        if (sInstance == null) {
            sInstance = new RewardVideoManager();
        }
        return sInstance;
    }

    private RewardVideoManager() {
    }

    public void init(Activity activity) {
        AdData ads = AdUtils.getAds();
        // With no config or an empty advertiser name, code "3" is reported through onFail and the
        // plugin list keeps its previous value, so later calls see the old plugins or none.
        if (ads == null || TextUtils.isEmpty(ads.advertiserName)) {
            LogUtil.iT(TAG, "广告配置获取失败");
            onFail("3", "广告配置获取失败");
            return;
        }
        ArrayList<AdData> list = new ArrayList<>();
        if (ads != null)
            list.add(ads);
        // The factory picks the matching plugins from a one-element list; an empty result makes
        // getPlugin return null and turns every forwarding call into a no-op.
        mUniversalAds = AdStrategyFactory.getInstance().filterAd(activity, list);

        // Each returned plugin is initialised, but the loadAd that follows reaches only the first.
        for (UniversalAd mUniversalAd : mUniversalAds) {
            mUniversalAd.initAd();
        }
        loadAd();
    }

    public void loadAd() {
        if (getPlugin() != null) {
            getPlugin().loadAd();
        }
    }

    /**
     * 初始化
     */
    public void loadAdConifg(Activity activity) {
        // Only delegates to init, so each call re-reads the config and rebuilds and re-initialises
        // the plugins.
        init(activity);
    }

    private void reGetServerData(final Activity activity) {
        acdRequestTime++;
        // With a limit of 3, the first two calls schedule a reload 5000 ms later and the third
        // reports failure code "3" instead.
        if (acdRequestTime < acdRequestMaxTime) {
            handlerGetAcdConfig.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadAdConifg(activity);
                }
            }, 5000);
        } else {
            onFail("3", "广告参数配置请求失败");
            LogUtil.iT(TAG, "广告配置请求达3次，不再请求");
        }
    }

    public void showAd() {
        // When the ad is not ready nothing is shown and no callback fires, so callers should check
        // isAdReady or wait for loadSuccess.
        if (getPlugin() != null && isAdReady()) {
            getPlugin().showAd();
        }
    }

    /**
     * 在Application的onCreate方法中调用此方法
     */
    public void onApplicationCreate(Application application) {
        if (getPlugin() != null) {
            getPlugin().onApplicationCreate(application);
        }
    }

    public void onStart() {
        if (getPlugin() != null) {
            getPlugin().onStart();
        }
    }

    public boolean isAdReady() {
        if (getPlugin() != null) {
            return getPlugin().isAdReady();
        } else {
            return false;
        }
    }

    public void setAdCallback(UniversalAdCallback callback) {
        mCallback = callback;
    }

    public void loadSuccess() {
        if (mCallback != null) {
            mCallback.loadSuccess();
        }
    }

    public void onFail(String code, String message) {
        if (mCallback != null) {
            mCallback.onFail(code, message);
        }
    }


    public void onClose() {
        if (mCallback != null) {
            mCallback.onClose();
        }
    }


    public void onShow() {
        if (mCallback != null) {
            mCallback.onShow();
        }
    }

    public void onReward() {
        if (mCallback != null) {
            mCallback.onReward();
        }
    }

    public UniversalAd getPlugin() {
        if (supportAd()) {
            // Only the first filtered plugin serves load, show and lifecycle calls.
            return mUniversalAds.get(0);
        } else {
            return null;
        }
    }

    private boolean supportAd() {
        return mUniversalAds != null && !mUniversalAds.isEmpty();
    }

    public void onResume(){
        if (getPlugin() != null) {
            getPlugin().onResume();
        }
    }

    public void onPause(){
        if (getPlugin() != null) {
            getPlugin().onPause();
        }
    }
}
