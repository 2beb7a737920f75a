/*
 * Fills an EventRequestData in place from three sources: the role held by BaseLibManager, an
 * EventAdInfo, and an EventOtherInfo. Each method writes into the object it is given and returns
 * that same object, so the calls can be chained in any order. They touch separate field groups, so
 * no call overwrites another's fields. A null source leaves that group as it was, but a null
 * target throws a NullPointerException as soon as a field is written.
 */
package com.aq.sdk.base.analytics.utils;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.analytics.model.EventAdInfo;
import com.aq.sdk.base.analytics.model.EventOtherInfo;
import com.aq.sdk.base.analytics.model.GameRoleInfo;
import com.aq.sdk.base.model.EventRequestData;

/**
 * @desc : 组装事件请求的数据
 */
public class EventRequestDataUtil {


    //组装角色信息
    public static EventRequestData assembleRoleInfo(EventRequestData eventRequestData) {
        // Reads the current role when the call runs, so an event built before a role is set
        // carries no role fields.
        GameRoleInfo gameRoleInfo = BaseLibManager.getInstance().getGameRoleInfo();
        if (gameRoleInfo != null) {
            // Every field is copied, nulls included, so a role field that is unset replaces any
            // value the target already held.
            eventRequestData.cpRoleId = gameRoleInfo.cpRoleId;
            eventRequestData.cpServerId = gameRoleInfo.cpServerId;
            eventRequestData.cpRoleLevel = gameRoleInfo.cpRoleLevel;
            eventRequestData.cpZoneId = gameRoleInfo.cpZoneId;
            eventRequestData.cpZoneName = gameRoleInfo.cpZoneName;
            eventRequestData.cpServerName = gameRoleInfo.cpServerName;
            eventRequestData.cpRoleName = gameRoleInfo.cpRoleName;
            eventRequestData.cpRoleCreateTime = gameRoleInfo.cpRoleCreateTime;
            eventRequestData.cpRoleVip = gameRoleInfo.cpRoleVip;
            eventRequestData.cpRoleBalance = gameRoleInfo.cpRoleBalance;
            eventRequestData.cpRolePower = gameRoleInfo.cpRolePower;
            eventRequestData.cpRoleGuildId = gameRoleInfo.cpRoleGuildId;
            eventRequestData.cpRoleGuildName = gameRoleInfo.cpRoleGuildName;
            eventRequestData.cpRoleProfessionId = gameRoleInfo.cpRoleProfessionId;
            eventRequestData.cpRoleProfessionName = gameRoleInfo.cpRoleProfessionName;
            eventRequestData.cpRoleGender = gameRoleInfo.cpRoleGender;
            eventRequestData.cpRoleFriendNum = gameRoleInfo.cpRoleFriendNum;
            eventRequestData.cpRoleExtInfo = gameRoleInfo.cpRoleExtInfo;
        }
        return eventRequestData;
    }

    //组装AD信息
    public static EventRequestData assembleAdInfo(EventRequestData eventRequestData, EventAdInfo info) {
        // Copies field by field; a null source is skipped and the target's ad fields stay as they
        // were.
        if (info != null) {
            eventRequestData.toponNetworkFirmId = info.toponNetworkFirmId;
            eventRequestData.toponNetworkPlacementId = info.toponNetworkPlacementId;
            eventRequestData.toponAdSourceId = info.toponAdSourceId;
            eventRequestData.toponShowId = info.toponShowId;
            eventRequestData.toponPlacementId = info.toponPlacementId;
            eventRequestData.toponAdFormat = info.toponAdFormat;
            eventRequestData.toponAdRevenue = info.toponAdRevenue;
        }
        return eventRequestData;
    }

    //组装Other信息
    public static EventRequestData assembleOtherInfo(EventRequestData eventRequestData, EventOtherInfo info) {
        // payAmount is an Integer, so a missing amount stays null instead of becoming 0.
        if (info != null) {
            eventRequestData.errCode = info.errCode;
            eventRequestData.errMsg = info.errMsg;
            eventRequestData.payCode = info.payCode;
            eventRequestData.payAmount = info.payAmount;
            eventRequestData.paySdk = info.paySdk;
            eventRequestData.payOrder = info.payOrder;

        }
        // Returns the same instance it was given, not a copy.
        return eventRequestData;
    }


}
