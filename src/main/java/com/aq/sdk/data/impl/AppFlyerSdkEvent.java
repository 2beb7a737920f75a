/*
 * Reports install, account, purchase, role and custom events to AppsFlyer. onApplicationCreate
 * reads the AppsFlyer key from the shared SDK config, enables verbose logging in test mode, then
 * initialises and starts the AppsFlyer library. Every later method except init returns early while
 * that key is empty. init uses the AbSdkImpl flag to decide whether the install, create-user and
 * cancel event names switch to their ck_ variants, and then logs the install event. The same flag
 * enables level-milestone events in setEvent.
 */
package com.aq.sdk.data.impl;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.appsflyer.AFLogger;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.data.adapter.BaseEventAdapter;
import com.aq.sdk.data.bean.EventData;
import com.aq.sdk.data.bean.PayEventData;
import com.aq.sdk.data.listener.IApplicationOnCreateCallBack;
import com.aq.sdk.internal.AbSdkImpl;

import java.util.HashMap;
import java.util.Map;

public class AppFlyerSdkEvent extends BaseEventAdapter {

    private static final String TAG = AppFlyerSdkEvent.class.getSimpleName();

    /**
     * Activity kept from init and used as the context for every logEvent call made after it.
     */
    private Activity context;
    private String appsFlyerAppKey;
    private boolean isZmg;

    /**
     * These are static and non-final. init overwrites them with the ck_ names when the flag is
     * set, and because they are static the switch holds for every instance for the rest of the
     * process.
     */
    private static String AF_EVENTTYPE_Install = "install";
    private static String AF_EVENTTYPE_CREATE_USER = "create_user";
    private static String AF_Purchase_Canceled = "purchase_canceled";

    private static String AF_EVENTTYPE_CK_Install = "ck_install";
    private static String AF_EVENTTYPE_CK_CREATE_USER = "ck_create_user";
    private static String AF_EVENTTYPE_Purchase_Canceled = "ck_purchase_canceled";


    @Override
    public void init(Activity context) {
        this.context = context;
        isZmg = AbSdkImpl.getInstance().getZmg();
        if (isZmg) {
            AF_EVENTTYPE_Install = AF_EVENTTYPE_CK_Install;
            AF_Purchase_Canceled = AF_EVENTTYPE_Purchase_Canceled;
            AF_EVENTTYPE_CREATE_USER = AF_EVENTTYPE_CK_CREATE_USER;
        }

        // The install event is logged without the key check, right after the event names are
        // chosen.
        LogUtil.iT(TAG, "Install:" + AF_EVENTTYPE_Install);
        //统计激活事件
        AppsFlyerLib.getInstance().logEvent(context, AF_EVENTTYPE_Install, null);
    }

    @Override
    public void login(String userId) {
        LogUtil.iT(TAG, "AppsFlyer登录");
        if (appKeyEmpty()) {
            return;
        }
        Map<String, Object> eventValueLogin = new HashMap<>(1);
        eventValueLogin.put("af_content_id", userId);
        AppsFlyerLib.getInstance().logEvent(context, "af_login", eventValueLogin);
    }

    @Override
    public void register(String userId) {
        LogUtil.iT(TAG, "AppsFlyer注册");
        if (appKeyEmpty()) {
            return;
        }
        Map<String, Object> eventValueRegistration = new HashMap<>(2);
        eventValueRegistration.put("af_content_id", userId);
        AppsFlyerLib.getInstance().logEvent(context, "af_complete_registration", eventValueRegistration);
    }

    @Override
    public void paySuccess(PayEventData data) {
        String currency = "CNY";
        LogUtil.iT(TAG, "AppsFlyer支付成功"+"Currency:"+data.currency+"; price:"+data.price);
        if (appKeyEmpty()) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(data.currency)) {
                currency = data.currency;
            }
        } catch (Exception e) {
        }
        LogUtil.iT(TAG, "currency：" + currency);
        Map<String, Object> eventValueSuccess = new HashMap<>(4);
        // price is scaled by 0.01 and narrowed to float, so 648 is sent as 6.48.
        eventValueSuccess.put("af_revenue", (float) (0.01*data.price));
        eventValueSuccess.put("af_content_type", data.currency);
        eventValueSuccess.put("af_content_id", data.orderId);
        eventValueSuccess.put("af_currency", currency);
        AppsFlyerLib.getInstance().logEvent(context, "af_purchase", eventValueSuccess);
    }

    @Override
    public void payFail(PayEventData data) {
        LogUtil.iT(TAG, "AppsFlyer支付失败");
        if (appKeyEmpty()) {
            return;
        }
        LogUtil.iT(TAG, "purchase_canceled:" + AF_Purchase_Canceled);
        AppsFlyerLib.getInstance().logEvent(context, AF_Purchase_Canceled, null);
    }

    @Override
    public void setEvent(int eventType, EventData data) {
        LogUtil.iT(TAG, "AppsFlyer事件 type=" + eventType);
        if (appKeyEmpty()) {
            return;
        }
        // data must be non-null for every event type, since roleLevel is read before the type is
        // checked. The shared map carries the level and the integer content type 1.
        String roleLevel = data.roleLevel;
        Map<String, Object> eventsTutorialOrLevel = new HashMap<>(4);
        eventsTutorialOrLevel.put("af_level", roleLevel);
        eventsTutorialOrLevel.put("af_content_type",1);

        if (eventType == 1101) { //角色升级事件
            //2~18级 每隔4级发一次 分别是 2 6 10 14 18
            if (isZmg) {
                // roleLevel must be a decimal integer here or parseInt throws
                // NumberFormatException. For 10, (10 - 2) % 4 is 0 and 10 ≤ 18, so the event is
                // sent; 12 leaves remainder 2 and is skipped.
                int targetLevel = Integer.parseInt(roleLevel);
                if (((targetLevel - 2) % 4 == 0) && targetLevel <= 18) {
                    AppsFlyerLib.getInstance().logEvent(context, "af_level_achieved_" + roleLevel, eventsTutorialOrLevel);
                }
            }
        } else if (eventType == 1001) { //完成新手事件
            // Replaces the integer content type with the string "1", but only in this call's map.
            eventsTutorialOrLevel.put("af_content_type","1");
            AppsFlyerLib.getInstance().logEvent(context, "af_tutorial_completion", eventsTutorialOrLevel);

        } else if (eventType == 101) { //创建角色
            AppsFlyerLib.getInstance().logEvent(context, AF_EVENTTYPE_CREATE_USER, eventsTutorialOrLevel);
        }
    }

    @Override
    public void setEvent(String eventName) {
        LogUtil.iT(TAG, "cp自定义事件 setEvent eventName=" + eventName);
        if (appKeyEmpty()) {
            return;
        }
        // The name is passed straight to AppsFlyer without parameters or any mapping.
        AppsFlyerLib.getInstance().logEvent(context, eventName, null);
    }



    @Override
    public void onApplicationCreate(final Application application, IApplicationOnCreateCallBack callBack) {
        this.application = application;
        LogUtil.iT(TAG, "onApplicationCreate");
        SdkConfig sdkConfig = BaseLibManager.getInstance().getSdkConfig();
        appsFlyerAppKey = sdkConfig.getString("AppsFlyerAppKey");
        LogUtil.iT(TAG, "AppsFlyerAppKey :" + appsFlyerAppKey);
        if (appKeyEmpty()) {
            return;
        }

        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                LogUtil.iT(TAG, "onConversionDataSuccess:" + conversionData);
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                LogUtil.iT(TAG, "onConversionDataFail:" + errorMessage);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> attributionData) {
                LogUtil.iT(TAG, "onAppOpenAttribution");
            }

            @Override
            public void onAttributionFailure(String errorMessage) {
                LogUtil.iT(TAG, "onAttributionFailure");
            }
        };
        LogUtil.iT(TAG, "AppsFlyerLib.getInstance().init");
        // Verbose and debug logging are switched on only when isTest() is 1, before init is
        // called.
        if (sdkConfig.isTest() == 1) {
            LogUtil.iT(TAG, "开启af日志");
            AppsFlyerLib.getInstance().setLogLevel(AFLogger.LogLevel.VERBOSE);
            AppsFlyerLib.getInstance().setDebugLog(true);
        }
        // Both init and start take the application from AbSdkImpl rather than the application
        // parameter. The conversion listener above only logs the attribution results.
        AppsFlyerLib.getInstance().init(appsFlyerAppKey, conversionListener, AbSdkImpl.getInstance().getApplication().getApplicationContext());
        AppsFlyerLib.getInstance().start(AbSdkImpl.getInstance().getApplication(), appsFlyerAppKey);
    }



    /**
     * True when the key is null or empty, which is also the case before onApplicationCreate has
     * run.
     */
    private boolean appKeyEmpty() {
        if (TextUtils.isEmpty(appsFlyerAppKey)) {
            return true;
        }
        return false;
    }
}
