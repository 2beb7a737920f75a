/*
 * A mutable bean the game fills with setters, and each getter returns what was last set. Unset
 * strings read null and unset numbers read 0. Some values that look numeric, such as the role
 * level, are held as strings, while creation time and power use long so that large values fit.
 * toString joins every field, writing null ones as the text null, which makes it a full dump for
 * logs.
 */
package com.a.q.aq.domain;

/**
 * The game's role, zone and server, as submitted with an event. Profession and friend count are
 * never set by the game, so they stay empty.
 */
public class ReloInfoData {

    private String roleID;

    private String roleName;

    /**
     * Held as text, so whatever the game passes, such as "12", is kept as is and never parsed into
     * a number.
     */
    private String roleLevel;

    /**
     * A long, so large values fit without overflow. The class neither converts nor validates it,
     * and 0 is what it reads when the setter was never called.
     */
    private long roleCTime;

    private String zoneId;

    private String zoneName;

    private String serverID;

    private String serverName;

    /**
     * An int copied as given. 0 is both the default and a possible real value, so an unset level
     * and a level of zero cannot be told apart.
     */
    private int vip;

    /**
     * Follows the same rule as vip: an unset value reads 0, and nothing stops a negative value.
     */
    private int remainingSum;

    /**
     * A long rather than an int, so a value such as 3000000000, which is beyond the int range,
     * fits without overflow.
     */
    private long power;

    /**
     * If no setter is called, this reads 0 and partyname reads null. The two are set separately
     * and are never kept in step here.
     */
    private int partyid;

    private String partyname;

    private String gender;

    private String professionid;

    private String profession;

    private int friendCount;

    /**
     * Independent of zoneId and serverID: setting one never changes the other, so any link between
     * current and original ids rests with the caller.
     */
    private String originalZoneId;

    private String originalServerId;

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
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

    public long getRoleCTime() {
        return roleCTime;
    }

    public void setRoleCTime(long roleCTime) {
        this.roleCTime = roleCTime;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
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

    public int getRemainingSum() {
        return remainingSum;
    }

    public void setRemainingSum(int remainingSum) {
        this.remainingSum = remainingSum;
    }

    public long getPower() {
        return power;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public int getPartyid() {
        return partyid;
    }

    public void setPartyid(int partyid) {
        this.partyid = partyid;
    }

    public String getPartyname() {
        return partyname;
    }

    public void setPartyname(String partyname) {
        this.partyname = partyname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfessionid() {
        return professionid;
    }

    public String getProfession() {
        return profession;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public String getOriginalZoneId() {
        return originalZoneId;
    }

    public void setOriginalZoneId(String originalZoneId) {
        this.originalZoneId = originalZoneId;
    }

    public String getOriginalServerId() {
        return originalServerId;
    }

    public void setOriginalServerId(String originalServerId) {
        this.originalServerId = originalServerId;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so an unset string
        // prints as 'null' and an unset number prints as 0.
        return "ReloInfoData{" +
                "roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleCTime=" + roleCTime +
                ", zoneId='" + zoneId + '\'' +
                ", zoneName='" + zoneName + '\'' +
                ", serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", vip=" + vip +
                ", remainingSum=" + remainingSum +
                ", power=" + power +
                ", partyid=" + partyid +
                ", partyname='" + partyname + '\'' +
                ", gender='" + gender + '\'' +
                ", professionid='" + professionid + '\'' +
                ", profession='" + profession + '\'' +
                ", friendCount=" + friendCount +
                ", originalZoneId='" + originalZoneId + '\'' +
                ", originalServerId='" + originalServerId + '\'' +
                '}';
    }
}
