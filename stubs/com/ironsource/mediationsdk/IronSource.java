// Stand-in for the IronSource mediation SDK's IronSource: rewarded video only, served locally; shows nothing.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * After init with REWARDED_VIDEO a video is loaded and reported available. Showing it reports
 * opened, the impression, rewarded and closed, then the next video loads. All callbacks run on
 * the main thread.
 */
public class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO
    }

    /** Error code for a show with no video loaded. */
    private static final int ERROR_NO_ADS_TO_SHOW = 509;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();
    private static volatile LevelPlayRewardedVideoListener rewardedVideoListener;
    private static volatile LogListener logListener;
    private static volatile String appKey;
    private static volatile boolean rewardedVideoAvailable;
    private static final AtomicInteger shown = new AtomicInteger();

    private IronSource() {
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    /**
     * Only logs the flag, unlike the real SDK, which turns on debug logging in its network
     * adapters.
     */
    public static void setAdaptersDebug(boolean enabled) {
        log("adapters debug " + enabled);
    }

    public static void setLogListener(LogListener listener) {
        logListener = listener;
    }

    /** Nothing about the user is collected, with or without consent. */
    public static void setConsent(boolean consent) {
        log("consent " + consent);
    }

    /**
     * The app key is stored but not checked, and no server is contacted, unlike the real SDK,
     * which validates the key and fetches its configuration before loading ads.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
        log("init " + appKey + " " + Arrays.toString(adUnits));
        if (Arrays.asList(adUnits).contains(AD_UNIT.REWARDED_VIDEO)) {
            loadRewardedVideo();
        }
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    public static void showRewardedVideo(Activity activity) {
        LevelPlayRewardedVideoListener listener = rewardedVideoListener;
        if (!rewardedVideoAvailable) {
            log("show failed: no video loaded");
            if (listener != null) {
                MAIN.post(() -> listener.onAdShowFailed(
                        new IronSourceError(ERROR_NO_ADS_TO_SHOW, "No ads to show"), null));
            }
            return;
        }
        rewardedVideoAvailable = false;
        AdInfo adInfo = new AdInfo(appKey);
        String impressionId = appKey + "-" + shown.incrementAndGet();
        log("show " + impressionId);
        MAIN.post(() -> {
            if (listener != null) {
                listener.onAdOpened(adInfo);
            }
            for (ImpressionDataListener impressionListener : impressionListeners) {
                impressionListener.onImpressionSuccess(new ImpressionData(impressionId));
            }
            if (listener != null) {
                listener.onAdRewarded(new Placement("DefaultRewardedVideo"), adInfo);
                listener.onAdClosed(adInfo);
            }
            loadRewardedVideo();
        });
    }

    /**
     * This body and the one for onPause are empty, unlike the real SDK, which needs both calls
     * from each activity to follow its lifecycle.
     */
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    /** Loading takes one turn of the main looper. */
    private static void loadRewardedVideo() {
        MAIN.post(() -> {
            rewardedVideoAvailable = true;
            log("rewarded video loaded");
            LevelPlayRewardedVideoListener listener = rewardedVideoListener;
            if (listener != null) {
                listener.onAdAvailable(new AdInfo(appKey));
            }
        });
    }

    private static void log(String message) {
        LogListener listener = logListener;
        if (listener != null) {
            listener.onLog(IronSourceLogger.IronSourceTag.API, message, 0);
        }
    }
}
