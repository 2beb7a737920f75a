/*
 * Static helpers that validate caller-supplied share, web-activity and payment objects before use,
 * and convert SDK models into order or analytics models. Each validator checks its fields in a
 * fixed order, logs a message for the first missing one and returns false, so only one problem is
 * reported per call. The two converters copy fields without validating them.
 */
package com.aq.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.aq.sdk.base.analytics.model.GameRoleInfo;
import com.aq.sdk.base.pay.model.ThirdOrderResponseData;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.gson.GsonFactory;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.ShareInfo;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.model.WebActivitiesInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class DataInfoUtil {

    private static final String TAG = DataInfoUtil.class.getSimpleName();

    /**
     * Deserializes the JSON held in the pay info's SDK parameter into a ThirdOrderResponseData,
     * then overwrites its orderId with the SDK order id, so the returned order id always comes
     * from payInfo rather than from the JSON. payInfo must be non-null and its SDK parameter must
     * hold a JSON object, since both results are dereferenced.
     */
    public static ThirdOrderResponseData parsePayInfo(PayInfo payInfo){
        String sdkParam = payInfo.getSdkParam();
        Type mapType = new TypeToken<ThirdOrderResponseData>(){}.getType();
        ThirdOrderResponseData responseData = GsonFactory.getSingletonGson().fromJson(sdkParam, mapType);
        responseData.orderId = payInfo.getSdkOrderId();
        return responseData;
    }

    /**
     * Accepts a share when it is non-null and has at least one image source, either a non-empty
     * local path or a non-null byte array; for example a share with only imageByte set passes.
     */
    public static boolean shareInfoCorrect(ShareInfo shareInfo){
        if(shareInfo == null){
            LogUtil.iT(TAG, "ShareInfo  对象为空，请cp检查");
            return false;
        }else if(TextUtils.isEmpty(shareInfo.getImgLocalFullPath())
                && shareInfo.getImageByte() == null){
            LogUtil.iT(TAG, "imgLocalFullPath 和 imageByte 都为空，请检查确保有一个非空");
            return false;
        }else{
            return true;
        }
    }

    /**
     * Rejects a null object and any empty activityId, roleId or serverId, checked in that order;
     * TextUtils.isEmpty treats both null and "" as empty.
     */
    public static boolean webActivitiesInfoCorrect(WebActivitiesInfo webActivityInfo){
        if(webActivityInfo == null){
            LogUtil.iT(TAG, "WebActivitiesInfo  对象为空，请cp检查");
            return false;
        }else if(TextUtils.isEmpty(webActivityInfo.activityId)){
            LogUtil.iT(TAG, "webActivityId 参数为空，请cp检查");
            return false;
        }else if(TextUtils.isEmpty(webActivityInfo.roleId)){
            LogUtil.iT(TAG, "roleId 参数为空，请cp检查");
            return false;
        }else if(TextUtils.isEmpty(webActivityInfo.serverId)){
            LogUtil.iT(TAG, "serverId 参数为空，请cp检查");
            return false;
        }else {
            return true;
        }
    }

    /**
     * Checks the required payment fields in the order product id, price, product name, extension,
     * callback URL, role id, server id, zone id; the first failure ends the check.
     */
    public static boolean purchaseInfoCorrect(PayInfo payInfo){
        if(payInfo == null){
            LogUtil.iT(TAG, "PayInfo  对象为空，请cp检查");
            return false;
        }else if(TextUtils.isEmpty(payInfo.getCpProductId())){
            LogUtil.iT(TAG, "cpProductId 参数为空，请cp检查");
            return false;
        }else if(payInfo.getCpPrice()<=0){
            LogUtil.iT(TAG, "cpPrice 参数为空，请cp检查");
        return false;
        }else if(TextUtils.isEmpty(payInfo.getCpProductName())){
            LogUtil.iT(TAG, "cpProductName 参数为空，请cp检查");
            return false;
        }else if(TextUtils.isEmpty(payInfo.getCpExtension())){
            LogUtil.iT(TAG, "cpExtension 参数为空，请cp检查");
            return false;
        }else if(TextUtils.isEmpty(payInfo.getCpCallbackUrl())){
            LogUtil.iT(TAG, "cpCallbackUrl 参数为空，请cp检查");
            return false;
        }else if(TextUtils.isEmpty(payInfo.getCpRoleId())){
            LogUtil.iT(TAG, "cpRoleId 参数为空，请cp检查");
            return false;
        }else if(TextUtils.isEmpty(payInfo.getCpServerId())){
            LogUtil.iT(TAG, "cpServerId 参数为空，请cp检查");
            return false;
        }else if(TextUtils.isEmpty(payInfo.getCpZoneId())){
            LogUtil.iT(TAG, "cpZoneId 参数为空，请cp检查");
            return false;
        }else {
            return true;
        }

    }

    /**
     * Builds a new GameRoleInfo by copying each field of userRoleInfo one-to-one; userRoleInfo
     * must be non-null since its getters are called directly.
     */
    public static GameRoleInfo updateRoleInfo(Context context, UserRoleInfo userRoleInfo) {
        GameRoleInfo gameRoleInfo = new GameRoleInfo();
        gameRoleInfo.cpRoleId = userRoleInfo.getRoleId();
        gameRoleInfo.cpServerId = userRoleInfo.getServerId();
        gameRoleInfo.cpRoleLevel = userRoleInfo.getRoleLevel();
        // Appending "" turns the zone id into its String form, so a zone id of 5 becomes "5".
        gameRoleInfo.cpZoneId = userRoleInfo.getZoneId() + "";
        gameRoleInfo.cpZoneName = userRoleInfo.getZoneName();
        gameRoleInfo.cpServerName = userRoleInfo.getServerName();
        gameRoleInfo.cpRoleName = userRoleInfo.getRoleName();
        gameRoleInfo.cpRoleCreateTime = userRoleInfo.getRoleCreateTime();
        gameRoleInfo.cpRoleVip = userRoleInfo.getVip();
        gameRoleInfo.cpRoleBalance = userRoleInfo.getRemainingSum();
        gameRoleInfo.cpRolePower = userRoleInfo.getPower();
        gameRoleInfo.cpRoleGuildId = userRoleInfo.getPartyId();
        gameRoleInfo.cpRoleGuildName = userRoleInfo.getPartyName();
        gameRoleInfo.cpRoleProfessionId = userRoleInfo.getProfessionId();
        gameRoleInfo.cpRoleProfessionName = userRoleInfo.getProfessionName();
        gameRoleInfo.cpRoleGender = userRoleInfo.getGender();
        gameRoleInfo.cpRoleFriendNum = userRoleInfo.getFriendCount();
        gameRoleInfo.cpRoleExtInfo = userRoleInfo.getExt();
        return gameRoleInfo;
    }
}
