/*
 * Thin facade in which every public method passes straight to RewardVideoManager.getInstance()
 * with no logic of its own. Loading, showing, readiness, callback setup and lifecycle therefore
 * all act on one shared manager. The facade itself is a lazily created singleton.
 */
package com.aq.sdk.ad;

import android.app.Activity;
import android.app.Application;

import com.aq.sdk.ad.callback.UniversalAdCallback;
import com.aq.sdk.ad.internal.RewardVideoManager;

/**
 * 激励视频广告接入点
 */
public class UniversalAdApi {

   
    private static final String TAG = UniversalAdApi.class.getSimpleName();

    //单例模式
    private static UniversalAdApi sInstance;

    private UniversalAdApi() {
    }

    public static UniversalAdApi getInstance() {
        // Created on the first getInstance call and reused afterwards; the constructor is private,
        // so this is the only way to obtain an instance.
        if (sInstance == null) {
            sInstance = new UniversalAdApi();
        }
        return sInstance;
    }
    
    /**
     * 加载广告
     *
     * @param context Activity
     */
    public void loadRewardVideo(Activity context) {
        // The Activity given here is passed to the manager's loadAdConifg step, which begins the
        // load.
        RewardVideoManager.getInstance().loadAdConifg(context);
    }

    /**
     * 展示广告
     */
    public void showRewardVideo() {
        RewardVideoManager.getInstance().showAd();
    }
    
    /**
     * 设置回调
     *
     * @param callback UniversalAdCallback
     */
    public void setRewardVideoCallback(UniversalAdCallback callback) {
        // The callback is stored by the manager; AppAdAll sets it from its constructor.
        RewardVideoManager.getInstance().setAdCallback(callback);
    }

    /**
     * 广告是否加载完成
     */
    public boolean isRewardVideoReady() {
        return RewardVideoManager.getInstance().isAdReady();
    }

    /**
     * SDK绑定Activity生命周期
     */
    public void onStart() {
        RewardVideoManager.getInstance().onStart();
    }

    /**
     * SDK绑定Activity生命周期
     */
    public void onResume() {
        RewardVideoManager.getInstance().onResume();
    }

    /**
     * SDK绑定Activity生命周期
     */
    public void onPause() {
        RewardVideoManager.getInstance().onPause();
    }

    /**
     * Application创建时调用
     */
    public void onApplicationCreate(Application application) {
        // Not called from AppAdAll, so the host has to call it itself at application start for the
        // manager to receive the Application.
        RewardVideoManager.getInstance().onApplicationCreate(application);
    }


}
