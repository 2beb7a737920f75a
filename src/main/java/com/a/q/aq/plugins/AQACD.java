/*
 * Adapts AbMixSdk's reward video to the game-facing ad listener. A caller registers a listener
 * with setAdSdkListener, starts a load with load, checks isADReady and then calls showVideo; each
 * step goes straight to the AbMixSdk singleton. The registered wrapper reports every event as type
 * REWARD_VEDIO with slot id "1".
 */
package com.a.q.aq.plugins;

import android.app.Activity;

import com.a.q.aq.interfaces.IACdAQSDKListener;
import com.a.q.aq.utils.AQLogUtil;
import com.aq.sdk.AbMixSdk;
import com.aq.sdk.callback.IAdvertisementCallBack;

import java.util.List;

public class AQACD {

    private static final String TAG = AQACD.class.getSimpleName();
    private static AQACD instance = null;

    public static class ADType {
        /**
         * 普通视频
         */
        public static final int COMMON_VEDIO = 1;
        /**
         * 激励视频
         */
        public static final int REWARD_VEDIO = 2;
    }


    private AQACD() {

    }

    /**
     * Creates the single instance on the first call and returns that object from then on.
     */
    public static AQACD getInstance() {
        if (instance == null) {
            instance = new AQACD();
        }
        return instance;
    }

    /**
     * Starts a reward video load through AbMixSdk. The result arrives later through the callback
     * set in setAdSdkListener.
     */
    public void load(Activity activity, int type, List<String> list) {
        AbMixSdk.getInstance().loadRewardVideo();
    }

    public void showVideo() {
        AQLogUtil.iT(TAG, "showVideo called");
        AbMixSdk.getInstance().showRewardVideo();
    }

    public boolean isADReady() {
        return AbMixSdk.getInstance().isRewardVideoReady();
    }

    /**
     * A null listener returns before anything is registered, so no wrapper is built.
     */
    public void setAdSdkListener(final IACdAQSDKListener iacdaqsdkListener) {
        if (iacdaqsdkListener == null) {
            return;
        }
        AbMixSdk.getInstance().setRewardVideoCallback(new IAdvertisementCallBack() {
            @Override
            public void onLoadSuccess() {
                iacdaqsdkListener.onLoadSuccess(ADType.REWARD_VEDIO, "1");
            }

            @Override
            public void onLoadFail(String placementId, String message) {
                // Only the message reaches the listener; the SDK's placement id is replaced by the
                // fixed slot "1".
                iacdaqsdkListener.onLoadFail(ADType.REWARD_VEDIO, "1", message);
            }

            @Override
            public void onShowAd() {
                iacdaqsdkListener.onShowAd(ADType.REWARD_VEDIO, "1");
            }

            @Override
            public void onCloseAd() {
                iacdaqsdkListener.onCloseAd(ADType.REWARD_VEDIO, "1");
            }

            @Override
            public void onReward() {
                // The SDK's reward event is reported as onCompleteAd. No event from this wrapper
                // reaches onSkippedVideo.
                iacdaqsdkListener.onCompleteAd(ADType.REWARD_VEDIO, "1");
            }
        });
    }


}
