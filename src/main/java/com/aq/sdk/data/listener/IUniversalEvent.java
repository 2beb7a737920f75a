/*
 * Contract each analytics backend implements so that DataManager can fan every tracking call out
 * to it. Six methods must be implemented. The other seven default to no-ops, so a backend
 * overrides only the login, payment-failure, lifecycle, permission or ad hooks it uses.
 */
package com.aq.sdk.data.listener;

import android.app.Activity;
import android.app.Application;

import com.aq.sdk.data.bean.EventData;
import com.aq.sdk.data.bean.PayEventData;

import org.json.JSONObject;

public interface IUniversalEvent {
    void init(Activity activity);

    void register(String userId);

    default void login(String userId){}

    void paySuccess(PayEventData data);

    default void payFail(PayEventData data){}

    void setEvent(int type, EventData data);

    void setEvent(String eventName);

    default void onResume(){}

    default void onPause(){}

    void onApplicationCreate(Application application, IApplicationOnCreateCallBack callBack);

    default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    default void onImpression(String key,JSONObject impressionParams) {
    }
    default void onAdClick(String adName){}
}
