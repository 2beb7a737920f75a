/*
 * Analytics event record that fills its common fields when it is constructed. These cover the
 * session id, a sequence index, the occur time, track id and type, and role info. When a context
 * is available they also include the user id, runtime, network type and app version. Fields
 * specific to an event are left for callers to set. getJsonObject serializes the whole object with
 * the shared Gson instance and reparses the result as an org.json JSONObject.
 * assembleRequestDataWrapper puts this single event into a one-item list.
 */
package com.aq.sdk.base.model;

import android.content.Context;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.analytics.AnalyticsDataApi;
import com.aq.sdk.base.analytics.model.GameRoleInfo;
import com.aq.sdk.base.analytics.utils.EventRequestDataUtil;
import com.aq.sdk.base.analytics.utils.EventUtil;
import com.aq.sdk.base.constants.TrackType;
import com.aq.sdk.base.utils.DeviceInfoUtil;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.base.utils.gson.GsonFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRequestData extends GameRoleInfo {
    public String trackId;
    public String trackType;
    public int sidIndex;
    public String sid;
    public String userId;

    public String content;
    public Integer type;
    public String errCode;
    public Integer errorLineNumber;
    public String errMsg;
    public String paySdk;
    public String errorMethodName;
    public String errorClassName;
    public Integer lastAction;
    public Long versionCode;
    public String versionName;
    public String netType;

    public String exceptionClassName;
    public String tags;
    public Integer payAmount;
    public String payCode;
    public String payOrder;
    public long occurTime;
    public long runtimeMilliseconds;

    public String toponAdRevenue;
    public String toponNetworkPlacementId;
    public String toponNetworkFirmId;
    public String toponAdSourceId;
    public String toponPlacementId;
    public String toponAdFormat;
    public String toponShowId;

    public EventRequestData() {
        // Each event keeps the session id that was current when it was created.
        sid = BaseLibManager.sessionId;
        assembleBaseRequestData();
    }

    public JSONObject getJsonObject() {
        String exStr = GsonFactory.getSingletonGson().toJson(this);
        JSONObject obj = null;
        try {
            obj = new JSONObject(exStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns null when the Gson output cannot be parsed, because the JSONException is only
        // printed.
        return obj;
    }


    private void assembleBaseRequestData() {
        Context context = BaseLibManager.getInstance().getContext();
        // getAndIncrement gives each new event the next index, so two events built one after the
        // other get consecutive values, such as 5 and 6.
        sidIndex = BaseLibManager.sidIndex.getAndIncrement();
        occurTime = System.currentTimeMillis();
        trackId = EventUtil.getInstance().getTrackId();
        TrackType trackType1 = EventUtil.getInstance().getTrackType();
        // trackType stays null when EventUtil has no track type.
        if (trackType1 != null) {
            this.trackType = trackType1.getType();
        }
        // Role info is filled before the context check, so it is set even when no context is
        // available.
        EventRequestDataUtil.assembleRoleInfo(this);
        // Without a context, userId, netType, versionName and versionCode stay null and
        // runtimeMilliseconds stays 0.
        if (context == null) {
            return;
        }
        // A user id held by AnalyticsDataApi takes priority; otherwise the id stored in
        // BaseLibManager is used.
        if (AnalyticsDataApi.userId != null) {
            this.userId = AnalyticsDataApi.userId;
        } else {
            this.userId = BaseLibManager.getInstance().getUserId(context);
        }
        // Elapsed time since the start time that SpUtil stored. For example, a stored value of
        // 1000 and a current time of 4500 give 3500 ms.
        this.runtimeMilliseconds = System.currentTimeMillis() - SpUtil.getCurrentStartTime(context);
        this.netType = DeviceInfoUtil.getNetType(context);
        this.versionName = DeviceInfoUtil.getVersionName(context);
        this.versionCode = DeviceInfoUtil.getVersionCode(context);
    }

    public EventRequestDataWrapper assembleRequestDataWrapper() {
        EventRequestDataWrapper wrapper = new EventRequestDataWrapper();
        wrapper.addData(this);
        return wrapper;
    }

}
