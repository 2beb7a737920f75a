/*
 * Thin static wrappers that forward analytics events to AnalyticsDataApi, optionally attaching
 * payment details and an error code and message in an EventOtherInfo.
 */
package com.aq.sdk.utils;

import android.content.Context;

import com.aq.sdk.base.analytics.AnalyticsDataApi;
import com.aq.sdk.base.analytics.model.EventOtherInfo;
import com.aq.sdk.model.PayInfo;

public class AbEventUtil {
    public static void initEventDb(Context context){
        AnalyticsDataApi.initDbEvent(context);
    }

    public static void submitEvent(int requestType){
        AnalyticsDataApi.submitEvent(requestType);
    }

    public static void submitPayEvent(int requestType, PayInfo payInfo, String errorCode, String msg){
        EventOtherInfo info = new EventOtherInfo();
        // A null payInfo is allowed; the event then carries only the error fields.
        if(payInfo != null){
            info.payCode = payInfo.getCpProductId();
            info.payAmount = payInfo.getCpPrice();
            info.payOrder = payInfo.getSdkOrderId();
        }

        info.errCode = errorCode;
        info.errMsg = msg;
        AnalyticsDataApi.submitEvent(requestType, info);
    }

    /**
     * Sends an event with error details but no payment fields set.
     */
    public static void submitEvent(int requestType, String errorCode, String errorMsg){
        EventOtherInfo info = new EventOtherInfo();
        info.errCode = errorCode;
        info.errMsg = errorMsg;

        AnalyticsDataApi.submitEvent(requestType, info);
    }
}
