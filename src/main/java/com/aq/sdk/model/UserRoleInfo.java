/*
 * Mutable bean for the game's current role: its zone, server, party, profession and social counts.
 * Every field starts at null or zero and changes only through its setter. Nothing is checked, so
 * values are stored exactly as the game passes them. The identifier types are mixed: roleId,
 * roleLevel and professionId are strings; zoneId, serverId and partyId are ints; originalServerId
 * and originalZoneId are strings again.
 */
package com.aq.sdk.model;

/**
 * The game's current role, as the game reports it with setEvent.
 */
public class UserRoleInfo {

    private String roleId;

    private String roleName;

    /**
     * Kept as a string, so a level such as "35" is stored as text and is never compared as a
     * number here.
     */
    private String roleLevel;

    /**
     * A long with no unit enforced here. Whatever value the game passes is returned unchanged.
     */
    private long roleCreateTime;

    private int zoneId;

    private String zoneName;

    private int serverId;

    private String serverName;

    /**
     * vip and friendCount default to 0, so a value that was never reported cannot be told apart
     * from a real zero.
     */
    private int vip;

    /**
     * remainingSum and power are longs, so they can hold values beyond the int range, such as
     * 3000000000.
     */
    private long remainingSum;

    private long power;

    private int partyId;

    private String partyName;

    private String professionId;

    private String professionName;

    /**
     * Free text. No set of allowed values is enforced.
     */
    private String gender;

    private int friendCount;

    private String ext;

    /**
     * A string, unlike the int serverId, so no numeric conversion happens between the two.
     */
    private String originalServerId;

    private String originalZoneId;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public int getZoneId() {
        return zoneId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public long getRemainingSum() {
        return remainingSum;
    }

    public void setRemainingSum(long remainingSum) {
        this.remainingSum = remainingSum;
    }

    public long getPower() {
        return power;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public int getPartyId() {
        return partyId;
    }

    public void setPartyId(int partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfessionName() {
        return professionName;
    }

    public void setProfessionName(String professionName) {
        this.professionName = professionName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public String getExt() {
        return ext;
    }

    public String getOriginalServerId() {
        return originalServerId;
    }

    public void setOriginalServerId(String originalServerId) {
        this.originalServerId = originalServerId;
    }

    public void setOriginalZoneId(String originalZoneId) {
        this.originalZoneId = originalZoneId;
    }
}
