/*
 * Static helpers that turn ironSource data into analytics events: a failure report carrying code
 * and message, and an impression record that fills EventAdInfo's topon-named fields.
 */
package com.aq.sdk.ad.imp;

import com.aq.sdk.base.analytics.AnalyticsDataApi;
import com.aq.sdk.base.analytics.model.EventAdInfo;
import com.aq.sdk.base.analytics.model.EventOtherInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;

public class IronsourceUtil {
    public static void submitLoadFailEvent(String msg,String code){
        // Messages over 2048 characters are cut; a 3000-character message is sent as its first
        // 2048, and null passes through unchanged.
        if(msg != null && msg.length() > 2048){
            msg = msg.substring(0, 2048);
        }
        EventOtherInfo otherInfo = new EventOtherInfo();
        otherInfo.errCode = code;
        otherInfo.errMsg = msg;

        AnalyticsDataApi.submitEvent(541,otherInfo);
    }


    public static void submitEvent(int type, ImpressionData impressionData) {
        EventAdInfo adInfo = new EventAdInfo();
        // ironSource values are placed into the topon-named fields of EventAdInfo.
        adInfo.toponNetworkFirmId = impressionData.getAdNetwork();
        adInfo.toponNetworkPlacementId = impressionData.getInstanceId();
        adInfo.toponShowId = impressionData.getAuctionId();
        // String concatenation turns the ad unit and revenue into text, and a null value becomes
        // "null".
        adInfo.toponAdFormat = impressionData.getAdUnit() + "";
        adInfo.toponAdRevenue = impressionData.getRevenue() + "";
        AnalyticsDataApi.submitEvent(type, adInfo);
    }
}
