/*
 * Role and server details attached to numeric events; AppDataAll sets role and server id, leaving
 * eventName and serverName null.
 */
package com.aq.sdk.data.bean;

/**
 * 事件统计基础数据
 */
public class EventData {
    /**
     * 事件名称
     */
    public String eventName;
    /**
     * 角色ID
     */
    public String roleId;
    /**
     * 角色名称
     */
    public String roleName;
    /**
     * 角色等级
     */
    public String roleLevel;
    /**
     * 区服ID
     */
    public String serverId;
    /**
     * 区服名称
     */
    public String serverName;

    /**
     * Labels itself UniversalEventData and prints unset fields as null.
     */
    @Override
    public String toString() {
        return "UniversalEventData{" +
                "eventName='" + eventName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                '}';
    }

}
