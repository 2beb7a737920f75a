/*
 * Each platform maps to the fully qualified class name that DataStrategyFactory loads by
 * reflection. A wrong name makes that platform quietly absent.
 */
package com.aq.sdk.data.constants;

public enum DataPlatform {
    /**
     * Adjust的数据统计平台
     */
    ADJUST("com.aq.sdk.data.impl.AdjustSdkEvent"),
    /**
     * facebook
     */
    FB("com.aq.sdk.data.impl.FbSdkEvent"),
    /**
     * AppsFlyer
     */
    AF("com.aq.sdk.data.impl.AppFlyerSdkEvent"),
    /**
     * FireBase
     */
    FIREBASE("com.aq.sdk.data.impl.FirebaseSdkEvent");

    private String mValue;

    private DataPlatform(String value) {
        this.mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
