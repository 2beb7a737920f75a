/*
 * Gives ad code the ad configuration held by the shared InitManager instance.
 */
package com.aq.sdk.ad.utils;

import com.aq.sdk.base.init.InitManager;
import com.aq.sdk.base.init.model.AdData;

public class AdUtils {

    public static AdData getAds() {
        return InitManager.getInstance().getAdDataConfig();
    }
}
