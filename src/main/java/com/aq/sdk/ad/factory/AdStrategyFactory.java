/*
 * Builds platform ad objects from AdData entries. It matches each entry's advertiserName against
 * the AdPlatform names and calls the mapped class's (Activity, AdData, UniversalAdCallback)
 * constructor. Every created ad shares mCallback, which passes events to RewardVideoManager and,
 * on close, also asks the manager to load again. addPlugin stores results in a static map keyed by
 * advertiserName for getPlugin. filterAd returns them in a list without storing them. An unknown
 * name or a reflection failure produces null, which register and filterAd both skip.
 */
package com.aq.sdk.ad.factory;

import android.app.Activity;
import android.text.TextUtils;

import com.aq.sdk.ad.callback.UniversalAdCallback;
import com.aq.sdk.ad.constants.AdPlatform;
import com.aq.sdk.ad.internal.RewardVideoManager;
import com.aq.sdk.ad.plugin.UniversalAd;
import com.aq.sdk.base.init.model.AdData;
import com.aq.sdk.base.utils.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdStrategyFactory {
    private static final String TAG = AdStrategyFactory.class.getSimpleName();

    private static AdStrategyFactory sInstance;
    /**
     * Static and keyed by advertiserName, so two entries with the same name leave only the later
     * ad registered.
     */
    private static Map<String, UniversalAd> sUniversalAds = new HashMap<>();
    /**
     * One callback instance is handed to every created ad, so all platforms report into the same
     * manager.
     */
    UniversalAdCallback mCallback = new UniversalAdCallback() {
        @Override
        public void loadSuccess() {
            RewardVideoManager.getInstance().loadSuccess();
        }

        @Override
        public void onFail(String code, String msg) {
            RewardVideoManager.getInstance().onFail(code, msg);
        }

        @Override
        public void onReward() {
            RewardVideoManager.getInstance().onReward();
        }

        @Override
        public void onShow() {
            RewardVideoManager.getInstance().onShow();
        }

        @Override
        public void onClose() {
            // Close is reported first, then a new load is started so another ad is being prepared
            // for the next show.
            RewardVideoManager.getInstance().onClose();
            //刷新广告
            RewardVideoManager.getInstance().loadAd();
        }
    };
    private Activity context;
    private List<AdData> mAds;

    public static AdStrategyFactory getInstance() {
        if (sInstance == null) {
            sInstance = new AdStrategyFactory();
        }
        return sInstance;
    }

    public UniversalAd getPlugin(String key) {
        return sUniversalAds.get(key);
    }

    /**
     * ads must be non-null, since the loop iterates it directly. Each call creates fresh
     * instances, and keys absent from the new list keep their earlier entries.
     */
    public void addPlugin(Activity context, List<AdData> ads) {
        this.context = context;
        this.mAds = ads;
        for (AdData data : ads) {
            register(data.advertiserName, initPlugin(context, data));
        }
    }


    public void register(String key, UniversalAd universalAd) {
        // Entries with an empty or null key, or with a null ad from a failed init, are ignored, so
        // getPlugin returns null for them.
        if (!TextUtils.isEmpty(key) && universalAd != null) {
            sUniversalAds.put(key, universalAd);
        }
    }


    private UniversalAd initPlugin(Activity context, AdData data) {
        String targetPlatform = data.advertiserName;
        LogUtil.iT(TAG, "initPlugin: 要加载的广告平台:" + targetPlatform);
        for (AdPlatform adPlatform : AdPlatform.values()) {
            LogUtil.iT(TAG, "getPlatformName:" + adPlatform.getPlatformName());
            // Exact comparison: "topon" selects TOP_ON, while "TopOn" falls through to the
            // unsupported branch and returns null.
            if (adPlatform.getPlatformName().equals(targetPlatform)) {
                String className = adPlatform.getPlatformClass();
                return (UniversalAd) loadObject(context, data, className);
            }
        }
        LogUtil.iT(TAG, "initPlugin: 不支持的广告平台:" + targetPlatform);
        return null;
    }

    /**
     * A null or empty list yields an empty list. Every call builds new instances and leaves the
     * static registry untouched.
     */
    public List<UniversalAd> filterAd(Activity context, List<AdData> ads) {

        List<UniversalAd> universalAds = new ArrayList<>();
        if (ads != null && !ads.isEmpty()) {
            for (AdData data : ads) {
                UniversalAd ad = initPlugin(context, data);
                LogUtil.iT(TAG, "ad:" + ad);
                if (ad != null) {
                    universalAds.add(ad);
                }
            }
        }
        return universalAds;
    }

    /**
     * 通过反射创建广告平台实现类
     */
    public Object loadObject(Activity context, AdData data, String classname) {
        Class<?> cls;
        try {
            cls = Class.forName(classname);
            // The target class must expose a public constructor with exactly these three parameter
            // types; otherwise NoSuchMethodException leads to null.
            Constructor<?> con = cls.getConstructor(Activity.class, AdData.class, UniversalAdCallback.class);
            // mCallback is injected here, which is how each platform ad's events reach
            // RewardVideoManager.
            return con.newInstance(context, data, mCallback);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            LogUtil.iT("找不到类:", classname);
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Each caught failure is printed and ends here. Exceptions thrown inside the platform
        // constructor arrive wrapped as InvocationTargetException.
        return null;

    }


}
