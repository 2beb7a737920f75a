/*
 * Mutable game role record: role id, name, level, creation time, server id and name, a numeric
 * type and an original server id. toString prints every field.
 */
package com.aq.sdk.account.bean;

public class RoleInfo {

    public String roleId;

    public String roleName;

    /**
     * The level is kept as a string, like the ids, not as a number.
     */
    public String roleLevel;

    public long roleCreateTime;

    public String serverId;

    public String serverName;

    public int type;

    public String originalServerId;

    @Override
    public String toString() {
        return "RoleInfo{" +
                "roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleCreateTime=" + roleCreateTime +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", type=" + type +
                ", originalServerId='" + originalServerId + '\'' +
                '}';
    }
}
