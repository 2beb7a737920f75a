/*
 * Forwards a role and zone event from Lua to the channel SDK. invoke reads 17 positional
 * arguments, parses the numeric ones and fills a ReloInfoData with only the groups whose id is not
 * -1. It then posts setEvent to the UI thread. Any exception while reading or parsing is caught
 * and printed, and in that case the event is not sent.
 */
package com.torvoto.channel;

import android.util.Log;

import com.a.q.aq.GameClientApi;
import com.a.q.aq.domain.ReloInfoData;
import com.ansca.corona.CoronaEnvironment;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;
import com.torvoto.Constants;

/**
 * 渠道需求
 * 提交角色参数
 */
public class SubmitExtraData implements NamedJavaFunction {

    @Override
    public String getName() {
        return "newSubmitExtraData";
    }

    @Override
    public int invoke(LuaState L) {
        try {

            int callType = L.toInteger(1);
            final String callEventName = L.toString(2);
            String roleID = L.toString(3);
            String roleName = L.toString(4);
            String roleCTime = L.toString(5);
            String zoneID = L.toString(6);
            String zoneName = L.toString(7);
            String serverID = L.toString(8);
            String serverName = L.toString(9);
            int vip = L.toInteger(10);
            int remainingSum = L.toInteger(11);
            String roleLevel = L.toString(12);
            // Power, creation time, role id and zone id arrive as strings and go through
            // Long.parseLong, so a non-numeric or missing value throws and skips the event.
            long power = Long.parseLong(L.toString(13));
            int partyId = L.toInteger(14);
            String partyName = L.toString(15);
            String gender = L.toString(16);
            String originalZoneId = L.toString(17);

            long roleCTimetmp = Long.parseLong(roleCTime);

            long roleIdtmp = Long.parseLong(roleID);
            long zoneIdtmp = Long.parseLong(zoneID);

            final ReloInfoData extraData = new ReloInfoData();
            // A role id of -1 leaves every role field unset, and zone id -1 likewise leaves the
            // zone and server fields unset, so either group can be sent alone.
            if (roleIdtmp != -1) {
                extraData.setRoleID(roleID);
                extraData.setRoleName(roleName);
                extraData.setRoleCTime(roleCTimetmp);
                extraData.setVip(vip);
                extraData.setRemainingSum(remainingSum);
                extraData.setRoleLevel(roleLevel);
                extraData.setPower(power);
                extraData.setPartyid(partyId);
                extraData.setPartyname(partyName);
                extraData.setGender(gender);
            }
            if (zoneIdtmp != -1) {
                extraData.setZoneId(zoneID);
                extraData.setZoneName(zoneName);
                extraData.setServerID(serverID);
                extraData.setServerName(serverName);
                // Argument 17 fills both the original server id and the original zone id.
                extraData.setOriginalServerId(originalZoneId);
                extraData.setOriginalZoneId(originalZoneId);
            }

            Log.i(Constants.TAG,"__________j:s before 1 callType: "  + callType);
            // setEvent runs later on the UI thread, and invoke returns 0 without waiting for it.
            CoronaEnvironment.getCoronaActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(Constants.TAG,"__________j:s before 2 callType: "  + callType);
                    GameClientApi.getInstance().setEvent(callType, callEventName, extraData);
                    Log.i(Constants.TAG,"__________j:s after callType: "  + callType);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        return 0;
    }
}
