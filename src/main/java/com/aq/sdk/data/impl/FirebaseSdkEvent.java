/*
 * Forwards SDK tracking calls to Firebase Analytics, turning registration, login, failed
 * purchases, game events, custom event names and ad impressions or clicks into logged events. init
 * must run first. It looks up the google_app_id resource and, when that id is nonzero, creates the
 * analytics instance that every other method uses. While the id is zero, which includes before
 * init, each method returns right after its log line. When the SDK reports the zmg flag, init
 * swaps two event names for their ck_ forms and enables the level events in setEvent. init also
 * fetches remote config and, once the fetch finishes, logs will_pay and will_lost for each flag
 * that reads true.
 */
package com.aq.sdk.data.impl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.data.adapter.BaseEventAdapter;
import com.aq.sdk.data.bean.EventData;
import com.aq.sdk.data.bean.PayEventData;
import com.aq.sdk.internal.AbSdkImpl;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;

public class FirebaseSdkEvent extends BaseEventAdapter {
    protected static final String TAG = FirebaseSdkEvent.class.getSimpleName();
    /**
     * Holds the resource id of the google_app_id string, not the string itself. It stays 0 until
     * init stores the lookup result, and 0 is what isAppIdEmpty treats as missing.
     */
    private int googleAppId;
    private static String Complete_Registration = "complete_registration";
    /**
     * Not final: when the zmg flag is set, init overwrites this name and
     * EVENTTYPE_PURCHASE_CANCELED with the ck_ names. Because both are static, the new names hold
     * for every instance for the rest of the process.
     */
    private static String EVENTTYPE_CREATE_USER = "create_user";
    private static String EVENTTYPE_PURCHASE_CANCELED = "purchase_canceled";
    private static String CK_EVENTTYPECREATE_USER = "ck_create_user";
    private static String CK_EVENTTYPE_PURCHASE_CANCELED = "ck_purchase_canceled";
    private static String CK_EVENTTYPE_IMPORTANT_LEVEL = "ck_important_level";
    /**
     * Remote config keys, also reused as the event names logged when the key reads true.
     */
    public final static String WILL_PAY = "will_pay";
    public final static String WILL_LOST = "will_lost";

    /**
     * Assigned only in init, after the app id check passes. Every other method reaches it only
     * past isAppIdEmpty, so it is not touched while unset.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    private static String EVENTTYPE_CUSTZ_AD_CLICK = "custz_ad_click";
    private static String EVENTTYPE_CUSTZ_AD_IMPRESSION = "custz_ad_impression";

    private static String EVENTTYPE_CUSTZ_IP = "custz_ip";//用户自定义属性
    /**
     * Copied from AbSdkImpl during init; it gates the level events in setEvent(int, EventData).
     */
    private boolean isZmg;

    @Override
    public void init(Activity context) {
        googleAppId = ResUtil.getStringId(context, "google_app_id");

        LogUtil.iT(TAG, "google_app_id:" + googleAppId);

        // Returning here leaves mFirebaseAnalytics null and skips the remote config fetch, so the
        // adapter logs nothing to Firebase.
        if (isAppIdEmpty()) {
            return;
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        isZmg = AbSdkImpl.getInstance().getZmg();
        if (isZmg) {
            EVENTTYPE_CREATE_USER = CK_EVENTTYPECREATE_USER;
            EVENTTYPE_PURCHASE_CANCELED = CK_EVENTTYPE_PURCHASE_CANCELED;
        }

        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // The listener is registered against the activity, so under the Play services Task API it
        // is removed if that activity stops before the fetch completes.
        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(context, new OnCompleteListener<Boolean>() {
                    @Override
                    public void onComplete(Task<Boolean> task) {
                        LogUtil.iT(TAG, "Remote Config Fetch :" + task.isSuccessful());
                        // Flags are read whether or not the fetch succeeded, so a failed fetch
                        // falls back to previously activated or default values. A flag with no
                        // value reads false and logs nothing.
                        if (mFirebaseRemoteConfig.getBoolean(WILL_PAY)) {
                            LogUtil.iT(TAG, WILL_PAY + ": true");
                            mFirebaseAnalytics.logEvent(WILL_PAY, new Bundle());
                        } else {
                            LogUtil.iT(TAG, WILL_PAY + ": false");
                        }
                        if (mFirebaseRemoteConfig.getBoolean(WILL_LOST)) {
                            LogUtil.iT(TAG, WILL_LOST + ": true");
                            mFirebaseAnalytics.logEvent(WILL_LOST, new Bundle());
                        } else {
                            LogUtil.iT(TAG, WILL_LOST + ": false");
                        }
                    }
                });
    }

    @Override
    public void paySuccess(PayEventData data) {
    }

    @Override
    public void register(String userId) {
        LogUtil.iT(TAG, "Firebase注册");
        if (isAppIdEmpty()) {
            return;
        }

        // A null bundle logs the event with no parameters; userId is not sent.
        mFirebaseAnalytics.logEvent(Complete_Registration, null);
    }


    @Override
    public void login(String userId) {

        LogUtil.iT(TAG, "Firebase登录");
        if (isAppIdEmpty()) {
            return;
        }
        mFirebaseAnalytics.logEvent("login", null);

    }

    @Override
    public void payFail(PayEventData data) {
        LogUtil.iT(TAG, "Firebase统计支付失败 event:" + EVENTTYPE_PURCHASE_CANCELED);
        if (isAppIdEmpty()) {
            return;
        }
        // Logs purchase_canceled, or ck_purchase_canceled after a zmg init; data is not read.
        mFirebaseAnalytics.logEvent(EVENTTYPE_PURCHASE_CANCELED, null);
    }

    @Override
    public void setEvent(int type, EventData data) {
        // Read before the app id check, so data must be non-null even when tracking is disabled.
        String roleLevel = data.roleLevel;
        LogUtil.iT(TAG, "Firebase统计 事件 type = " + type);
        if (isAppIdEmpty()) {
            return;
        }
        // Type 1101 logs a level event (zmg only), 1001 the built-in tutorial-complete event, and
        // 101 the create-user event; every other type is ignored.
        if (type == 1101) {
            if (isZmg) {
                // roleLevel must be a decimal integer, or parseInt throws NumberFormatException to
                // the caller. Levels 2, 6 and 10 pass (levelOffset 0, 4, 8 with 8 > 6 failing, so only
                // 2 and 6 log); negative offsets such as level -2 also pass, because -4 % 4 == 0.
                int levelOffset = Integer.parseInt(roleLevel) - 2;
                if (levelOffset % 4 == 0 && levelOffset <= 6) {
                    // The event name uses the string as given, e.g. roleLevel "6" logs
                    // ck_important_level_6.
                    mFirebaseAnalytics.logEvent(CK_EVENTTYPE_IMPORTANT_LEVEL + "_" + roleLevel, null);
                }
            }
        } else if (type == 1001) {
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.TUTORIAL_COMPLETE, null);
        } else if (type == 101) {
            mFirebaseAnalytics.logEvent(EVENTTYPE_CREATE_USER, null);
        }

    }

    @Override
    public void setEvent(String eventName) {
        LogUtil.iT(TAG, "cp自定义事件 setEvent eventName=" + eventName);

        if (isAppIdEmpty()) {
            return;
        }
        // Null or empty names are dropped here rather than passed to Firebase.
        if (!TextUtils.isEmpty(eventName)) {
            mFirebaseAnalytics.logEvent(eventName, null);
        }
    }

    @Override
    public void onImpression(String key, JSONObject impressionParams) {
        LogUtil.iT(TAG, "onImpression key:"+key+",json:"+impressionParams);
        if (isAppIdEmpty()) {
            return;
        }
        // Only these two keys produce an event; impressions reported under any other key are
        // ignored.
        if ("mopub".equals(key) || "ironsource".equals(key)) {
            Bundle bundle = new Bundle();
            JSONObject jsonObject = impressionParams;
            // A null object still logs the event, carrying only the ip parameter. For a non-null
            // object, optString yields an empty string for an absent field, so every listed key
            // appears in the bundle.
            if (jsonObject != null) {
                bundle.putString("adunit_id", jsonObject.optString("adunit_id"));
                bundle.putString("adunit_name", jsonObject.optString("adunit_name"));
                bundle.putString("app_version", jsonObject.optString("app_version"));
                bundle.putString("currency", jsonObject.optString("currency"));
                bundle.putString("publisher_revenue", jsonObject.optString("publisher_revenue"));
                bundle.putString("network_name", jsonObject.optString("network_name"));
                bundle.putString("adunit_format", jsonObject.optString("adunit_format"));
                bundle.putString("id", jsonObject.optString("id"));
                bundle.putString("publisher_revenue", jsonObject.optString("publisher_revenue"));
                bundle.putString("network_placement_id", jsonObject.optString("network_placement_id"));
                bundle.putString("adgroup_id", jsonObject.optString("adgroup_id"));
                bundle.putString("adgroup_name", jsonObject.optString("adgroup_name"));
                bundle.putString("adgroup_type", jsonObject.optString("adgroup_type"));
                bundle.putString("adgroup_priority", jsonObject.optString("adgroup_priority"));
                bundle.putString("country", jsonObject.optString("country"));
                bundle.putString("precision", jsonObject.optString("precision"));
            }
            String ip="0.0.0.0";
            LogUtil.iT(TAG, "onImpression ip:"+ip);
            // The ip value is stored as a user property, which Firebase attaches to later events,
            // and is also added as a parameter on this event.
            mFirebaseAnalytics.setUserProperty(EVENTTYPE_CUSTZ_IP, ip);
            bundle.putString(EVENTTYPE_CUSTZ_IP, ip);
            mFirebaseAnalytics.logEvent(EVENTTYPE_CUSTZ_AD_IMPRESSION, bundle);
        }
    }

    @Override
    public void onAdClick(String adName) {
        LogUtil.iT(TAG, "onAdClick adName:" + adName);
        if (isAppIdEmpty()) {
            return;
        }
        // Uses the same key filter as onImpression; the click event carries only the ip parameter.
        if ("mopub".equals(adName) || "ironsource".equals(adName)) {
            String ip="0.0.0.0";
            LogUtil.iT(TAG, "onImpression ip:"+ip);
            mFirebaseAnalytics.setUserProperty(EVENTTYPE_CUSTZ_IP, ip);
            Bundle bundle = new Bundle();
            bundle.putString(EVENTTYPE_CUSTZ_IP, ip);
            mFirebaseAnalytics.logEvent(EVENTTYPE_CUSTZ_AD_CLICK, bundle);
        }

    }


    private boolean isAppIdEmpty() {
        // True before init runs, because an int field starts at 0, and also after init if the
        // lookup returned 0.
        return googleAppId == 0;
    }
}
