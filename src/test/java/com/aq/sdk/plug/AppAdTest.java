/*
 * Drives the reward-video flow against the SDK's init config. The callback appends each event's
 * name to results in the order it arrives, and each test compares that order. The first test
 * loads, shows and closes a video and then lets the SDK's automatic reload run on looper time. The
 * second gives an empty init reply and expects only a load failure.
 */
package com.aq.sdk.plug;

import static com.aq.sdk.base.ServerTestEnv.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aq.sdk.AbMixSdk;
import com.aq.sdk.callback.IAdvertisementCallBack;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppAdTest {

    /**
     * The list is synchronized because the SDK may call back on a thread other than the one the
     * test reads from.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<>());

    private final IAdvertisementCallBack callBack = new IAdvertisementCallBack() {
        @Override
        public void onLoadSuccess() {
            results.add("load");
        }

        @Override
        public void onLoadFail(String errorMsg, String errorOrigin) {
            results.add("fail");
        }

        @Override
        public void onShowAd() {
            results.add("show");
        }

        @Override
        public void onCloseAd() {
            results.add("close");
        }

        @Override
        public void onReward() {
            results.add("reward");
        }
    };

    @Test
    public void rewardVideoLoadsFromTheServerConfigShowsRewardsAndReloads() throws Exception {
        SdkTestEnv.start(null);
        AbMixSdk.getInstance().setRewardVideoCallback(callBack);
        AbMixSdk.getInstance().loadRewardVideo();
        // Readiness is only checked after the load callback has arrived.
        idleUntil(() -> results.contains("load"));
        assertTrue(AbMixSdk.getInstance().isRewardVideoReady());

        AbMixSdk.getInstance().showRewardVideo();
        idleUntil(() -> results.contains("close"));
        // The order is fixed: show comes first, reward comes before close, and nothing else was
        // reported.
        assertEquals("[load, show, reward, close]", results.toString());
        // After closing, the SDK loads the next video and reports it on its first retry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13));
        // Exactly one more "load" and no "fail" shows that the reload succeeded within those 13 s
        // of looper time.
        assertEquals("[load, show, reward, close, load]", results.toString());
    }

    @Test
    public void noAdConfigGivesLoadFail() throws Exception {
        // The JSON "{}" gives init no ad config, so loadRewardVideo has nothing to load.
        SdkTestEnv.start("{}");
        AbMixSdk.getInstance().setRewardVideoCallback(callBack);
        AbMixSdk.getInstance().loadRewardVideo();
        idleUntil(() -> results.contains("fail"));
        assertEquals("[fail]", results.toString());
    }
}
