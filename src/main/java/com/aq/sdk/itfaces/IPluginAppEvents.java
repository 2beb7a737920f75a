/*
 * Event reporting plugin, type 7: init, setEvent, register and paySuccess are required, while the
 * rest default to no-ops.
 */
package com.aq.sdk.itfaces;

import android.app.Activity;

import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.UserRoleInfo;

import org.json.JSONObject;

public interface IPluginAppEvents {

    int PLUGIN_TYPE = 7;

    void init(Activity context);

    /**
     * setEvent is overloaded: this form takes an int id with user and role data, the other takes a
     * single event String.
     */
    void setEvent(int eventId, String userId, UserRoleInfo userRoleInfo);

    void register(String userId);

    default void login(String userId) {
    }

    default void payStart(PayInfo payInfo) {
    }

    void paySuccess(PayInfo payInfo);

    default void payFail(PayInfo payInfo) {
    }

    default void setEvent(String event) {
    }

    default void onImpression(String event, JSONObject adValue) {
    }

    default void onAdClick(String adType){

    }
}
