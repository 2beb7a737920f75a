/*
 * Analytics front end that forwards login, registration, payment lifecycle, custom events and ad
 * impression and click reports to an events plugin. init gets the plugin from PluginFactory and
 * posts the plugin's own init to the main thread. Every other method checks the shared plugin
 * field first; when it is null, because init never ran or the factory returned nothing, the method
 * logs and returns without effect.
 */
package com.aq.sdk.plug;

import android.app.Activity;

import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IPluginAppEvents;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.UserRoleInfo;

import org.json.JSONObject;

/**
 * 数据统计管理类
 */

public class AppEvents {

    private static final String TAG = AppEvents.class.getSimpleName();
    private IPluginAppEvents appEventsPlugin;

    private static AppEvents instance = null;

    public static AppEvents getInstance() {
        if (null == instance) {
            instance = new AppEvents();
        }
        return instance;
    }


    private AppEvents() {
    }


    public void init(final Activity context) {
        // The factory looks the plugin up by the numeric key 7; a null result turns every method
        // below into a logged no-op.
        appEventsPlugin = (IPluginAppEvents) PluginFactory.getInstance().initPlugin(context, 7);

        if (isNullPlugin()) {
            return;
        }
        // Only the plugin's init is posted to the main thread; the forwarding methods call the
        // plugin on whatever thread invokes them.
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                appEventsPlugin.init(context);
            }
        });
    }

    /**
     * Every forwarder follows the same pattern: a null check, then a direct call that passes the
     * arguments through unchanged.
     */
    public void login(String playerId) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.login(playerId);
    }

    public void register(String playerId) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.register(playerId);
    }


    public void payStart(PayInfo payInfo) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.payStart(payInfo);
    }

    public void payFail(PayInfo payInfo) {

        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.payFail(payInfo);
    }

    public void paySuccess(PayInfo payInfo) {

        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.paySuccess(payInfo);
    }

    public void setEvent(String eventNames) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.setEvent(eventNames);
    }

    /**
     * Overload for typed events that carry role data; it shares the same null guard.
     */
    public void setEvent(int eventType, String eventName, UserRoleInfo userRoleInfo) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.setEvent(eventType, eventName, userRoleInfo);
    }

    public void onImpression(String placementId, JSONObject extraInfo) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.onImpression(placementId, extraInfo);
    }

    public void onAdClick(String placementId) {
        if (isNullPlugin()) {
            return;
        }
        appEventsPlugin.onAdClick(placementId);
    }


    private boolean isNullPlugin() {
        if (null == appEventsPlugin) {
            LogUtil.iT(TAG, "AppEventsPlugin is null");
            return true;
        }
        return false;
    }
}
