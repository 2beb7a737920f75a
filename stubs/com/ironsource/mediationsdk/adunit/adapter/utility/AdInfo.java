// Stand-in for the IronSource SDK's AdInfo: names the app key the ad was served for.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String appKey;

    public AdInfo(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public String toString() {
        return "AdInfo{adUnit=rewarded_video, appKey=" + appKey + "}";
    }
}
