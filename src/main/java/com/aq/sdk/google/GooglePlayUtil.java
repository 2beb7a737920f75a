/*
 * Static helpers for Google Play related server calls. getPointRequest builds a JSON request body
 * from the SDK app and channel ids, the given user id, the device advertising id and the role's
 * ids. ageConfirm hands an AgeRequestData to a CommonTask aimed at CnUrl.URL_AGE_CONFIRM, and the
 * outcome reaches the supplied listener.
 */
package com.aq.sdk.google;

import android.content.Context;

import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.thread.task.CommonTask;
import com.aq.sdk.base.utils.CnUrl;
import com.aq.sdk.base.utils.DeviceInfoUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.model.AgeRequestData;
import com.aq.sdk.model.UserRoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePlayUtil {

    /**
     * A JSONException is caught and printed, so the caller may get an object holding only the keys
     * put before the error.
     */
    public static JSONObject getPointRequest(Context context, UserRoleInfo roleInfo,
                                             String ckUserId) {
        JSONObject json = new JSONObject();
        try {
            json.put("ckAppId", AbSdkImpl.getInstance().getSdkAppId());
            json.put("childCkAppId", AbSdkImpl.getInstance().getSubSdkAppId());
            json.put("ckChannelId", AbSdkImpl.getInstance().getCurrChannel());
            json.put("userId", ckUserId);
            String adId = DeviceInfoUtil.getAdId(context);
            json.put("deviceId", adId);
            json.put("roleId", roleInfo.getRoleId());
            json.put("serverId", roleInfo.getServerId());
            // fromArea carries the role's original server id, which differs from serverId.
            json.put("fromArea", roleInfo.getOriginalServerId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * The listener's onSuccess still needs result.success() checked, as AgeDialog does.
     */
    public static void ageConfirm(Context mContext, AgeRequestData data, ITaskListener listener) {
        CommonTask task = new CommonTask(mContext, listener);
        task.execute(CnUrl.URL_AGE_CONFIRM, data);
    }
}
