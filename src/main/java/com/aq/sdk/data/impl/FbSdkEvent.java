/*
 * Reports install, account, purchase, role and custom events to Facebook App Events and forwards
 * deferred app-link data to AppUser. init reads the Facebook app id from the shared SDK config,
 * initialises the Facebook SDK if needed, creates the logger, logs the install event and requests
 * deferred link data. Each other method returns early while the app id is empty. Because the
 * logger is created only in init, init must run before any other call. The AbSdkImpl flag switches
 * the install and create-user names to ck_ variants, stops the login event from being logged and
 * enables level milestones.
 */
package com.aq.sdk.data.impl;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.data.adapter.BaseEventAdapter;
import com.aq.sdk.data.bean.EventData;
import com.aq.sdk.data.bean.PayEventData;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.plug.AppUser;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;

import java.math.BigDecimal;
import java.util.Currency;

public class FbSdkEvent extends BaseEventAdapter {

    private static final String TAG = FbSdkEvent.class.getSimpleName();
    /**
     * Static and empty until init reads it, so every guarded method does nothing before init runs.
     */
    private static String facebookAppId = "";
    private static final String CK_EVENTTYPE_CREATE_USER = "ck_create_user";
    private final String CK_EVENTTYPE_CK_INSTALL = "ck_install";
    private static final String EVENTTYPE_LOGIN = "Login";
    /**
     * Static and reassigned in init when the flag is set, so the change applies to all instances.
     */
    private static String EVENTTYPE_CREATE_USER = "create_user";
    private static String EVENTTYPE_INSTALL = "Install";
    private boolean isZmg;
    AppEventsLogger logger;

    @Override
    public void init(Activity activity) {
        isZmg = AbSdkImpl.getInstance().getZmg();
        if (isZmg) {
            EVENTTYPE_INSTALL = CK_EVENTTYPE_CK_INSTALL;
            EVENTTYPE_CREATE_USER = CK_EVENTTYPE_CREATE_USER;
        }
        facebookAppId = BaseLibManager.getInstance().getSdkConfig().getString("FackBooKAappId");
        LogUtil.iT(TAG, "FB初始化 facebookAppId :" + facebookAppId);
        LogUtil.iT(TAG, "isInitialized:" + FacebookSdk.isInitialized());
        if (isAppIdEmpty()) {
            return;
        }
        // The app id is applied and the app activated only when the Facebook SDK is not yet
        // initialised; otherwise the existing setup is kept.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(facebookAppId);
            FacebookSdk.sdkInitialize(activity.getApplication());
            AppEventsLogger.activateApp(activity.getApplication());
        }

        logger = AppEventsLogger.newLogger(activity);
        logger.logEvent(EVENTTYPE_INSTALL);


        // Only the last path segment of the target URI is passed to AppUser, so a target path
        // ending in /a/b yields b. Null link data or a null URI is ignored.
        AppLinkData.fetchDeferredAppLinkData(activity, (AppLinkData appLinkData) -> {
            if (appLinkData != null) {
                Uri uri = appLinkData.getTargetUri();
                if (uri != null) {
                    LogUtil.iT(TAG, "onDeferredAppLinkDataFetched:targetUri-- " + uri);
                    String url = uri.getLastPathSegment();
                    LogUtil.iT(TAG, "onDeferredAppLinkDataFetched:lastPathSegment-- " + url);

                    AppUser.getInstance().onInitIntent(url);
                }
            }

        });

    }

    @Override
    public void register(String userId) {
        LogUtil.iT(TAG, "FB注册");
        if (isAppIdEmpty()) {
            return;
        }
        logger.logEvent("fb_mobile_complete_registration");
    }

    @Override
    public void login(String userId) {
        LogUtil.iT(TAG, "FB登录");
        if (isAppIdEmpty()) {
            return;
        }
        if (!isZmg){
            logger.logEvent(EVENTTYPE_LOGIN);
        }
    }

    @Override
    public void paySuccess(PayEventData data) {
        LogUtil.iT(TAG, "FB统计支付成功");
        // price is scaled by 0.01 and narrowed to float, so 648 becomes 6.48 before it is wrapped
        // in BigDecimal.
        float currencyAmount = (float) (0.01*data.price);
        String currency = "CNY";
        if (!TextUtils.isEmpty(data.currency)) {
            currency = data.currency;
        }
        LogUtil.iT(TAG, "currencyAmount" + currencyAmount + "; currency:" + currency);
        if (isAppIdEmpty()) {
            return;
        }
        // Currency.getInstance needs a valid ISO 4217 code such as CNY and throws
        // IllegalArgumentException for any other value.
        logger.logPurchase(BigDecimal.valueOf(currencyAmount), Currency.getInstance(currency));
    }


    @Override
    public void setEvent(int eventType, EventData data) {
        if (isAppIdEmpty()) {
            return;
        }
        // data must be non-null for every type, because roleLevel is read first. params holds the
        // level and the event type as a string, and is used only for role creation.
        String roleLevel = data.roleLevel;
        LogUtil.iT(TAG, "FB统计进入事件统计 type=" + eventType);
        Bundle params = new Bundle();
        params.putString("fb_level", roleLevel);//角色等级
        params.putString("fb_content_type", String.valueOf(eventType));//事件类型
        if (eventType == 1101) { //角色升级事件
            if (isZmg) {
                Bundle levelBundle = new Bundle();
                levelBundle.putString("fb_level", roleLevel);//角色等级
                LogUtil.iT(TAG, "FB统计进入事件统计 type=" + eventType + ",roleLevel:" + roleLevel);
                // Only levels 5 and 10 produce a milestone event, and only when the flag is set;
                // levelBundle holds just the level.
                if ("5".equals(roleLevel)) {
                    logger.logEvent("fb_mobile_level_achieved_" + roleLevel, levelBundle);
                } else if ("10".equals(roleLevel)) {
                    logger.logEvent("fb_mobile_level_achieved_" + roleLevel, levelBundle);
                }
            }
        } else if (eventType == 1001) { //完成新手事件
            Bundle applyParams = new Bundle();
            applyParams.putInt("fb_success", 1);
            applyParams.putString("fb_content_id", "1");//内容的ID
            logger.logEvent("fb_mobile_tutorial_completion", applyParams);

        } else if (eventType == 101) { //创建角色
            logger.logEvent(EVENTTYPE_CREATE_USER, params);
        }
    }

    @Override
    public void setEvent(String eventName) {
        LogUtil.iT(TAG, "cp自定义事件 setEvent eventName=" + eventName);
        if (isAppIdEmpty()) {
            return;
        }
        // The name is logged unchanged and without parameters.
        logger.logEvent(eventName);
    }

    /**
     * True when the static app id is null or empty.
     */
    private boolean isAppIdEmpty() {
        if (TextUtils.isEmpty(facebookAppId)) {
            return true;
        }
        return false;
    }
}
