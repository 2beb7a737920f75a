/*
 * Reports game account, purchase, tutorial, role and ad-revenue events to Adjust.
 * onApplicationCreate reads the app token from the shared SDK config, starts Adjust in sandbox or
 * production mode and hooks activity resume and pause. The token is held in a static field that
 * most methods check first, returning early while it is empty. init then loads the per-event
 * Adjust tokens from adjust_event.properties, so it must run after onApplicationCreate or those
 * tokens stay empty. Each tracking method sends an event only when its configured token is
 * non-empty.
 */
package com.aq.sdk.data.impl;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.data.adapter.BaseEventAdapter;
import com.aq.sdk.data.bean.EventData;
import com.aq.sdk.data.bean.PayEventData;
import com.aq.sdk.data.listener.IApplicationOnCreateCallBack;

import org.json.JSONObject;

public class AdjustSdkEvent extends BaseEventAdapter {

    private static final String TAG = AdjustSdkEvent.class.getSimpleName();

    /**
     * Activity kept from init; paySuccess passes it to SpUtil.getAdId for the deviceId callback
     * parameter.
     */
    private Activity context;

    /**
     * Properties loaded in init and only assigned when the app token was non-empty at that time;
     * setEvent(String) looks up arbitrary event names in it.
     */
    private SdkConfig sdkParams;

    //properties 配置文件名
    private static final String ADJUST_EVENT_PROPERTIES = "adjust_event.properties";

    /**
     * Public and static, and set only by onApplicationCreate; while it is null or empty, every
     * method guarded by appIdEmpty does nothing.
     */
    public static String adjustAppToken;

    /**
     * Keys in adjust_event.properties, each mapping to the Adjust event token stored in the
     * matching field below.
     */
    private final String UNIQUE_COMPLETED_REGISTRATION = "Unique_Completed_registration";
    private final String UNIQUE_CREATE_USER = "Unique_Create_User";
    private final String UNIQUE_LOGIN_IN = "Unique_Login_in";
    private final String UNIQUE_TUTORIAL_COMPLETED = "Unique_Tutorial_Completed";
    private final String UNIQUE_PURCHASED = "Unique_purchased";
    private final String TIMES_PURCHASE = "Times_Purchase";
    private final String UNIQUE_PURCHASE_CANCELED = "Unique_Purchase_Canceled";

    /**
     * These start as empty strings, so the emptiness checks skip tracking when init returned early
     * or a key has no value.
     */
    private String uniqueCompletedRegistration = "";
    private String uniqueCreateUser = "";
    private String uniqueLoginIn = "";
    private String uniqueTutorialCompleted = "";
    private String uniquePurchased = "";
    private String timesPurchase = "";
    private String uniquePurchaseCanceled = "";

    @Override
    public void init(Activity context) {
        this.context = context;
        LogUtil.iT(TAG, "init");
        if (appIdEmpty()) {
            return;
        }
        sdkParams = PluginFactory.getInstance().getSdkConfig(context, ADJUST_EVENT_PROPERTIES);
        // Each lookup result is stored as is; a missing or empty value leaves that event
        // untracked, because its token then fails the isEmpty check.
        uniqueCompletedRegistration = sdkParams.getString(UNIQUE_COMPLETED_REGISTRATION);
        uniqueCreateUser = sdkParams.getString(UNIQUE_CREATE_USER);
        uniqueLoginIn = sdkParams.getString(UNIQUE_LOGIN_IN);
        uniqueTutorialCompleted = sdkParams.getString(UNIQUE_TUTORIAL_COMPLETED);
        uniquePurchased = sdkParams.getString(UNIQUE_PURCHASED);
        timesPurchase = sdkParams.getString(TIMES_PURCHASE);
        uniquePurchaseCanceled = sdkParams.getString(UNIQUE_PURCHASE_CANCELED);
    }

    @Override
    public void login(String userId) {
        LogUtil.iT(TAG, "Adjust登录 Unique_Login_in " + uniqueLoginIn);
        if (appIdEmpty()) {
            return;
        }
        if (!TextUtils.isEmpty(uniqueLoginIn)) {
            AdjustEvent adjustEvent = new AdjustEvent(uniqueLoginIn);
            Adjust.trackEvent(adjustEvent);
        }
    }

    @Override
    public void register(String userId) {
        LogUtil.iT(TAG, "Adjust注册 Unique_Completed_registration " + uniqueCompletedRegistration);
        if (appIdEmpty()) {
            return;
        }
        if (!TextUtils.isEmpty(uniqueCompletedRegistration)) {
            AdjustEvent adjustEvent = new AdjustEvent(uniqueCompletedRegistration);
            Adjust.trackEvent(adjustEvent);
        }
    }

    @Override
    public void paySuccess(PayEventData data) {
        // Falls back to CNY when the payment carries no currency.
        String currency = "CNY";
        if (!TextUtils.isEmpty(data.currency)) {
            currency = data.currency;
        }
        LogUtil.iT(TAG, "currency：" + currency + "; Unique_purchased:" + uniquePurchased + "; Times_Purchase:" + timesPurchase);
        if (appIdEmpty()) {
            return;
        }
        // A placeholder order id keeps the partner parameter and order id non-empty when the
        // payment has none.
        String orderId = "emptyOrderId";
        if (!TextUtils.isEmpty(data.orderId)) {
            orderId = data.orderId;
        }
        LogUtil.iT(TAG, "orderId:" + orderId);
        // The unique-purchase event carries no revenue. It sends only the order id as a partner
        // parameter and the user and advertising device ids as callback parameters.
        if (!TextUtils.isEmpty(uniquePurchased)) {
            AdjustEvent event = new AdjustEvent(uniquePurchased);
            event.addPartnerParameter("sdkOrderId", orderId);
            event.addCallbackParameter("userId", data.userId);
            event.addCallbackParameter("deviceId", SpUtil.getAdId(context));
            Adjust.trackEvent(event);
        }
        if (!TextUtils.isEmpty(timesPurchase)) {
            AdjustEvent event = new AdjustEvent(timesPurchase);
            // price is scaled by 0.01, so a price of 648 is reported as revenue 6.48 in the chosen
            // currency. setOrderId gives Adjust a transaction id it can use to deduplicate
            // repeated reports of the same order.
            event.setRevenue(0.01 * data.price, currency);
            event.setOrderId(orderId);
            event.addPartnerParameter("sdkOrderId", orderId);
            event.addCallbackParameter("userId", data.userId);
            event.addCallbackParameter("deviceId", SpUtil.getAdId(context));
            Adjust.trackEvent(event);
        }
    }

    @Override
    public void payFail(PayEventData data) {
        LogUtil.iT(TAG, "AdjustSDK支付失败 Unique_Purchase_Canceled " + uniquePurchaseCanceled);
        if (appIdEmpty()) {
            return;
        }
        if (!TextUtils.isEmpty(uniquePurchaseCanceled)) {
            Adjust.trackEvent(new AdjustEvent(uniquePurchaseCanceled));
        }
    }


    @Override
    public void setEvent(String eventName) {
        LogUtil.iT(TAG, "adjust 自定义事件，eventName = " + eventName);
        if (appIdEmpty()) {
            return;
        }
        if (!TextUtils.isEmpty(eventName)) {
            // The custom event name is itself a key into adjust_event.properties; a name with no
            // mapped token is logged but not sent.
            String token = sdkParams.getString(eventName);
            LogUtil.iT(TAG, "AdjustSDK setEvent token=" + token);
            if (!TextUtils.isEmpty(token)) {
                AdjustEvent adjustEvent = new AdjustEvent(token);
                Adjust.trackEvent(adjustEvent);
            }
        }
    }



    /**
     * 上报广告
     */
    private static final String KEY_MOPUB = "mopub";

    @Override
    public void onImpression(String adSource, JSONObject adInfo) {
        LogUtil.iT(TAG, "onImpression key =" + adSource + ",json:" + adInfo);
        if (appIdEmpty()) {
            return;
        }
        // Only impressions whose source equals KEY_MOPUB are forwarded as ad revenue, and other
        // sources are ignored. A null payload is replaced by an empty JSON object.
        if (KEY_MOPUB.equals(adSource)) {
            if (adInfo == null) {
                adInfo = new JSONObject();
            }
            Adjust.trackAdRevenue(KEY_MOPUB, adInfo);
        }
    }

    @Override
    public void setEvent(final int eventType, final EventData data) {
        // Any type other than 1001 and 101 is ignored, and data is never read here.
        if (eventType == 1001) {//完成新手事件
            LogUtil.iT(TAG, "AdjustSDK事件 过新手 Unique_Tutorial_Completed " + uniqueTutorialCompleted);
            if (!TextUtils.isEmpty(uniqueTutorialCompleted)) {
                Adjust.trackEvent(new AdjustEvent(uniqueTutorialCompleted));
            }
        } else if (eventType == 101) { //创建角色事件
            LogUtil.iT(TAG, "AdjustSDK事件 创建角色 Unique_Create_User " + uniqueCreateUser);
            if (!TextUtils.isEmpty(uniqueCreateUser)) {
                AdjustEvent adjustEvent = new AdjustEvent(uniqueCreateUser);
                Adjust.trackEvent(adjustEvent);
            }
        }
    }

    @Override
    public void onApplicationCreate(final Application application, IApplicationOnCreateCallBack callBack) {
        this.application = application;
        LogUtil.iT(TAG, "onApplicationCreate");
        // The token comes from the base library's config rather than from adjust_event.properties,
        // which init reads later.
        SdkConfig sdkConfig = BaseLibManager.getInstance().getSdkConfig();
        adjustAppToken = sdkConfig.getString("AdjustAppToken");
        if (appIdEmpty()) {
            LogUtil.iT(TAG, "AdjustAppToken is null");
            return;
        }

        // An isTest() value of 1 selects the sandbox environment; any other value sends events to
        // production.
        String environment = sdkConfig.isTest() == 1 ? "sandbox" : "production";
        AdjustConfig config = new AdjustConfig(application, adjustAppToken, environment);
        // Change the log level.
        config.setLogLevel(LogLevel.VERBOSE);
        // Send in background.
        config.setSendInBackground(true);
        Adjust.onCreate(config);
        // The callbacks are registered after Adjust.onCreate, so resume and pause only reach
        // Adjust once it has been configured.
        application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    /**
     * Forwards each activity resume and pause to Adjust for session tracking; the other lifecycle
     * methods have empty bodies.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
            LogUtil.iT(TAG, "AdjustLifecycleCallbacks onActivityResumed");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
            LogUtil.iT(TAG, "AdjustLifecycleCallbacks onActivityPaused");
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }


    /**
     * True when the static app token is null or empty.
     */
    private boolean appIdEmpty() {
        if (TextUtils.isEmpty(adjustAppToken)) {
            return true;
        }
        return false;
    }
}
