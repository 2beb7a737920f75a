/*
 * Maps each supported ad network's configuration name to the fully qualified class that
 * AdStrategyFactory creates for it by reflection. The lookup compares names with exact,
 * case-sensitive equals.
 */
package com.aq.sdk.ad.constants;

public enum AdPlatform {
    TOP_ON("topon", "com.aq.sdk.ad.imp.TopOnRewardVideoAd"),
    ADMOB("admob", "com.aq.sdk.ad.imp.AdmobRewardVideoAd"),
    ICRONSOURCE("ironsource","com.aq.sdk.ad.imp.IronsourceRewardVideoAd");
    private String platformName;
    private String platformClass;

    AdPlatform(String platformName, String platformClass) {
        this.platformName = platformName;
        this.platformClass = platformClass;
    }

    public String getPlatformName() {
        return platformName;
    }

    /**
     * Enum constants are shared across the process, so changing a name or class here changes the
     * lookup for every later caller.
     */
    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformClass() {
        return platformClass;
    }

    public void setPlatformClass(String platformClass) {
        this.platformClass = platformClass;
    }
}
