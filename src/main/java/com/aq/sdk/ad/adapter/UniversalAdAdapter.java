/*
 * Base class for platform ad implementations. It holds one UniversalAdCallback and offers
 * loadSuccess, onFail, onReward, onShow and onClose helpers that pass each event on only when a
 * callback is set. Its UniversalAd operations are empty and isAdReady returns false, so a subclass
 * overrides just what its platform needs.
 */
package com.aq.sdk.ad.adapter;

import android.app.Application;

import com.aq.sdk.ad.callback.UniversalAdCallback;
import com.aq.sdk.ad.plugin.UniversalAd;

/**
 * 广告适配器基类，子类实现具体广告平台的逻辑
 */
public class UniversalAdAdapter implements UniversalAd {

    /**
     * May be null; every helper below checks it, so events raised with no callback are dropped
     * silently.
     */
    private UniversalAdCallback mCallback;

    public UniversalAdAdapter(UniversalAdCallback callback) {
        setAdCallBack(callback);
    }

    public void setAdCallBack(UniversalAdCallback callback) {
        // Replacing the callback redirects all later events; events already delivered are not
        // replayed.
        this.mCallback = callback;
    }

    public void loadSuccess() {
        if (mCallback != null) {
            mCallback.loadSuccess();
        }
    }

    public void onFail(String code, String msg) {
        if (mCallback != null) {
            mCallback.onFail(code, msg);
        }
    }

    public void onReward() {
        if (mCallback != null) {
            mCallback.onReward();
        }
    }

    public void onShow() {
        if (mCallback != null) {
            mCallback.onShow();
        }
    }

    public void onClose() {
        if (mCallback != null) {
            mCallback.onClose();
        }
    }

    @Override
    public void initAd() {
    }

    @Override
    public void loadAd() {
    }

    @Override
    public void showAd() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean isAdReady() {
        // Default of false means a platform that does not override this is never reported as ready
        // to show.
        return false;
    }

    @Override
    public void onApplicationCreate(Application application) {

    }
}
