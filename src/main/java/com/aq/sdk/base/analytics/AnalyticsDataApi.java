/*
 * Turns an event type code into an analytics upload. Each public submitEvent builds an
 * EventRequestData with that type, merges ad or other details through EventRequestDataUtil when
 * given, wraps it and posts it through NetApiClient.postEvent. If the request fails or the server
 * result is not a success, the event's JSON is stored through EventUtil, and initDbEvent starts
 * DbUploadEventRunnable on the main thread to retry stored events. The context comes from
 * BaseLibManager, so it is null until init or setActivity has run.
 */
package com.aq.sdk.base.analytics;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.NetApiClient;
import com.aq.sdk.base.analytics.database.DbUploadEventRunnable;
import com.aq.sdk.base.analytics.model.EventAdInfo;
import com.aq.sdk.base.analytics.model.EventOtherInfo;
import com.aq.sdk.base.analytics.utils.EventRequestDataUtil;
import com.aq.sdk.base.analytics.utils.EventUtil;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.EventRequestData;
import com.aq.sdk.base.model.EventRequestDataWrapper;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.LogUtil;

/**
 * 功能说明：统计分析接口 统一上传
 */
public class AnalyticsDataApi {

    private static final String TAG = AnalyticsDataApi.class.getSimpleName();

    /**
     * Set only through updateUserId in this class.
     */
    public static String userId;

    /**
     * 正常场景上传事件
     *
     * @param type
     */
    public static void submitEvent(int type) {
        submitEvent(getEventRequestData(type));
    }

    /**
     * 广告类场景上传事件，包括类型，参数
     *
     * @param type
     * @param eventAdInfo
     */
    public static void submitEvent(int type, EventAdInfo eventAdInfo) {
        EventRequestData eventRequestData = getEventRequestData(type);
        EventRequestDataUtil.assembleAdInfo(eventRequestData, eventAdInfo);
        submitEvent(eventRequestData);
    }

    /**
     * 上传加载，性能，支付等场景
     *
     * @param type
     * @param eventOtherInfo
     */
    public static void submitEvent(int type, EventOtherInfo eventOtherInfo) {
        EventRequestData eventRequestData = getEventRequestData(type);
        EventRequestDataUtil.assembleOtherInfo(eventRequestData, eventOtherInfo);
        submitEvent(eventRequestData);
    }

    public static void updateUserId(String userId) {
        AnalyticsDataApi.userId = userId;
    }

    private static void submitEvent(EventRequestData eventRequestData) {
        // The unwrapped request is kept alongside the wrapper so that a failed upload can be
        // stored as its own JSON.
        upLoadEvent(eventRequestData.assembleRequestDataWrapper(), eventRequestData);
    }

    private static EventRequestData getEventRequestData(int type) {
        EventRequestData eventRequestData = new EventRequestData();
        eventRequestData.type = type;
        return eventRequestData;
    }

    private static void upLoadEvent(EventRequestDataWrapper eventRequestDataWrapper, EventRequestData eventRequestData) {

        final Context context = BaseLibManager.getInstance().getContext();
        // Recorded before the request is sent, so it changes whether or not the upload succeeds.
        BaseLibManager.GAME_LAST_ACTION = eventRequestData.type;
        NetApiClient.postEvent(context, eventRequestDataWrapper, new ITaskListener() {
            @Override
            public void onSuccess(ResponseResult responseResult) {
                LogUtil.iT(TAG, "type=" + eventRequestData.type + "上传结果：" + responseResult);
                // A reply that arrives but is not a success is stored too, not only transport
                // failures.
                if (!responseResult.success()) {
                    saveEvent(eventRequestData);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                LogUtil.iT(TAG, "type=" + eventRequestData.type + "上传失败，保存本地");
                saveEvent(eventRequestData);
            }
        });
    }

    private static void saveEvent(EventRequestData eventRequestData) {
        EventUtil.getInstance().saveEvent(BaseLibManager.getInstance().getContext(), eventRequestData.getJsonObject().toString());
    }

    /**
     * 初始化后SDK主动发起数据库事件上传尝试
     */
    public static void initDbEvent(Context context) {
        // The runnable receives the same main-thread handler it is posted on, together with the
        // caller's context.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new DbUploadEventRunnable(mHandler, context));
    }

}
