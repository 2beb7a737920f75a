/*
 * Static entry points for the SDK's server calls. Each method builds a CommonTask, or a
 * CommonMinPriorityTask for events, with the caller's listener and, where given, a response class,
 * then executes it against a CnUrl address with the request object as body when there is one. A
 * RequestHeader is attached in two cases: event and crash uploads carry em, the track encryption
 * way from InitManager, and the versioned channel calls carry version only when it is above 1. The
 * fourth constructor argument is the loading flag that getForum and verifyOrderByVersion fill from
 * their showLoading parameter.
 */
package com.aq.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.aq.sdk.base.forum.model.ForumRequestData;
import com.aq.sdk.base.forum.model.ForumResponseData;
import com.aq.sdk.base.init.InitManager;
import com.aq.sdk.base.init.model.InitResponseData;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ChannelOrderVerifyResponseData;
import com.aq.sdk.base.model.ChannelUserVerifyResponseData;
import com.aq.sdk.base.model.EventRequestDataWrapper;
import com.aq.sdk.base.model.RequestHeader;
import com.aq.sdk.base.pay.model.BaseVerifyInfo;
import com.aq.sdk.base.pay.model.OrderRequestData;
import com.aq.sdk.base.pay.model.ProductListResponseData;
import com.aq.sdk.base.pay.model.QueryOrderRequestData;
import com.aq.sdk.base.pay.model.QueryOrderResponseData;
import com.aq.sdk.base.pay.model.ThirdOrderResponseData;
import com.aq.sdk.base.thread.JavaDeliver;
import com.aq.sdk.base.thread.task.CommonMinPriorityTask;
import com.aq.sdk.base.thread.task.CommonTask;
import com.aq.sdk.base.update.model.ChannelUpdateRequestData;
import com.aq.sdk.base.update.model.ChannelUpdateResponseData;
import com.aq.sdk.base.utils.CnUrl;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.webactivities.model.WebActiviesResponseData;
import com.aq.sdk.base.webactivities.model.WebActivitiesRequestData;

/**
 * 功能说明：网络类接口
 * 使用说明：所有网络类访问通过这个类，但因为各模块处理逻辑不一样，因此各模块会传最后的ITaskListener来做错误处理。
 * 为了统一管理，其他统一的回调后的错误码处理，需要写在此类内部
 */
public class NetApiClient {

    private static final String TAG = NetApiClient.class.getSimpleName();

    public static void getInitData(Activity context, ITaskListener<InitResponseData> listener) {
        // No body and the loading flag false; the response is parsed into InitResponseData.
        new CommonTask<>(context, listener, InitResponseData.class, false)
                .execute(CnUrl.URL_INIT);
    }

    /**
     * 上传事件
     */
    public static void postEvent(Context context, EventRequestDataWrapper eventRequestDataWrapper, ITaskListener listener) {
        // Returns before any task is built, so the listener is never called; AnalyticsDataApi then
        // neither logs a result nor saves the event locally.
        if (TextUtils.isEmpty(CnUrl.getEventUrl())) {
            LogUtil.iT(TAG, "事件地址为空，请检查配置");
            return;
        }
        RequestHeader requestHeader = new RequestHeader();
        requestHeader.em = InitManager.getInstance().getTrackEncryptWay();
        // Runs as a low-priority task with the loading display turned off.
        new CommonMinPriorityTask<>(context, listener)
                .setRequestHeader(requestHeader)
                .setShowLoading(false)
                .execute(CnUrl.URL_EVENT_UPLOAD, eventRequestDataWrapper);
    }

    public static void postExceptionData(Context context, EventRequestDataWrapper eventRequestDataWrapper,
                                         ITaskListener<Object> listener) {
        RequestHeader requestHeader = new RequestHeader();
        requestHeader.em = InitManager.getInstance().getTrackEncryptWay();
        // No response class, loading off, and results delivered through JavaDeliver instead of the
        // task's default deliverer.
        new CommonTask<>(context, listener, null, false).setShowLoading(false)
                .setRequestHeader(requestHeader).setDeliver(JavaDeliver.getInstance())
                .execute(CnUrl.URL_CRASH_UPLOAD, eventRequestDataWrapper);
    }

    public static void generateOrder(Context context, String thirdType, OrderRequestData<BaseVerifyInfo> requestData,
                                     ITaskListener listener) {
        // Version 1, so generateOrderByVersion attaches no RequestHeader.
        generateOrderByVersion(context, 1, thirdType, requestData, listener);
    }

    public static void generateOrderByVersion(Context context, int version, String thirdType,
                                              OrderRequestData<BaseVerifyInfo> requestData, ITaskListener listener) {
        CommonTask<ThirdOrderResponseData> commonTask =
                new CommonTask<>(context, listener, ThirdOrderResponseData.class);
        // Only versions above 1 attach a header: version 2 sends header.version 2, while 1, 0 or a
        // negative value send none from here.
        if (version > 1) {
            RequestHeader requestHeader = new RequestHeader();
            requestHeader.version = version;
            commonTask.setRequestHeader(requestHeader);
        }
        // The order address is chosen per third-party type by CnUrl.
        commonTask.execute(CnUrl.getChannelOrderUrl(thirdType), requestData);
    }

    public static void verifyUserByVersion(Context context, int version, String thirdType,
                                           Object channelUserVerifyRequestData, ITaskListener listener) {
        CommonTask<ChannelUserVerifyResponseData> commonTask =
                new CommonTask<>(context, listener, ChannelUserVerifyResponseData.class);
        // Same version rule as generateOrderByVersion.
        if (version > 1) {
            RequestHeader requestHeader = new RequestHeader();
            requestHeader.version = version;
            commonTask.setRequestHeader(requestHeader);
        }
        commonTask.execute(CnUrl.getChannelUserVerifyUrl(thirdType), channelUserVerifyRequestData);
    }

    public static void queryOrder(Context context, QueryOrderRequestData requestData, Class responseClass,
                                  ITaskListener<QueryOrderResponseData> listener) {
        // The parse class comes from the caller, while the listener expects
        // QueryOrderResponseData.
        new CommonTask<>(context, listener, responseClass, false)
                .execute(CnUrl.URL_QUERY_ORDER, requestData);
    }

    public static void verifyOrderByVersion(Context context, int version, String url, Object obj,
                                            boolean showLoading, ITaskListener listener) {
        // Unlike the other versioned calls, the caller supplies the full address and decides
        // whether loading is shown.
        CommonTask<ChannelOrderVerifyResponseData> commonTask
                = new CommonTask<>(context, listener, ChannelOrderVerifyResponseData.class, showLoading);
        if (version > 1) {
            RequestHeader requestHeader = new RequestHeader();
            requestHeader.version = version;
            commonTask.setRequestHeader(requestHeader);
        }
        commonTask.execute(url, obj);
    }

    public static void getWebActivities(Context context, WebActivitiesRequestData requestData,
                                        ITaskListener<WebActiviesResponseData> listener) {
        // Three-argument constructor, so the loading flag keeps CommonTask's default.
        new CommonTask<>(context, listener, WebActiviesResponseData.class)
                .execute(CnUrl.URL_GET_ACTIVITY, requestData);
    }

    public static void getPayLisInfo(Context context, ITaskListener<ProductListResponseData> listener) {
        // The product list needs no body, and loading stays off.
        new CommonTask<>(context, listener, ProductListResponseData.class, false)
                .execute(CnUrl.URL_PRODUCT_LIST);
    }

    public static void getForum(Context context, ForumRequestData forumRequestData,
                                ITaskListener<ForumResponseData> listener, boolean showLoading) {
        new CommonTask<>(context, listener, ForumResponseData.class, showLoading)
                .execute(CnUrl.URL_GET_FORUM, forumRequestData);
    }

    public static void checkChannelUpdate(Activity activity, int version, String thirdType,
                                          ChannelUpdateRequestData channelUpdateRequestData,
                                          ITaskListener<ChannelUpdateResponseData> listener) {
        CommonTask<ChannelUpdateResponseData> commonTask
                = new CommonTask<>(activity, listener, ChannelUpdateResponseData.class);
        // Same version rule as the order and user-verify calls; the update address is chosen per
        // thirdType.
        if (version > 1) {
            RequestHeader requestHeader = new RequestHeader();
            requestHeader.version = version;
            commonTask.setRequestHeader(requestHeader);
        }
        commonTask.execute(CnUrl.getChannelUpdateUrl(thirdType), channelUpdateRequestData);
    }
}
