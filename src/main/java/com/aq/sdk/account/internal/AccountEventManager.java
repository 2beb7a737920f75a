/*
 * Thin wrapper over AnalyticsDataApi that submits events by numeric id, either alone, with an
 * error code and message packed into an EventOtherInfo, or after updating the analytics user id.
 * The lazily created shared instance is what the account classes call.
 */
package com.aq.sdk.account.internal;

import android.text.TextUtils;

import com.aq.sdk.base.analytics.AnalyticsDataApi;
import com.aq.sdk.base.analytics.model.EventOtherInfo;

public class AccountEventManager {
    private final static String TAG = AccountEventManager.class.getSimpleName();
    private static AccountEventManager sInstance;

    public static AccountEventManager getInstance() {
        if (sInstance == null) {
            sInstance = new AccountEventManager();
        }
        return sInstance;
    }

    public void submitEvent(int eventId) {
        AnalyticsDataApi.submitEvent(eventId);
    }

    public void submitEvent(int eventId, String errorCode, String message) {
        EventOtherInfo otherInfo = new EventOtherInfo();
        otherInfo.errCode = errorCode;
        otherInfo.errMsg = message;
        AnalyticsDataApi.submitEvent(eventId, otherInfo);
    }

    public void submitEvent(int eventId, String userId) {
        updateUserId(userId);
        AnalyticsDataApi.submitEvent(eventId);
    }

    public void updateUserId(String userId) {
        // Null or empty ids are skipped, so AnalyticsDataApi.updateUserId is not called with them.
        if (!TextUtils.isEmpty(userId)) {
            AnalyticsDataApi.updateUserId(userId);
        }
    }

}
