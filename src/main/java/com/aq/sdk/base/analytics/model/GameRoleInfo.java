package com.aq.sdk.base.analytics.model;

/**
 * @desc : 角色信息
 */
public class GameRoleInfo {

    /**
     * 角色创建的时间戳
     */
    public Long cpRoleCreateTime;
    /**
     * 角色Id
     */
    public String cpRoleId;
    /**
     * 角色等级
     */
    public String cpRoleLevel;
    /**
     * 角色所属区服的 ID
     */
    public String cpZoneId;
    /**
     * 角色所属区服的名称
     */
    public String cpZoneName;
    /**
     * 服务器的名称
     */
    public String cpServerName;
    /**
     * 服务器的 ID
     */
    public Integer cpServerId;
    /**
     * 角色的名字
     */
    public String cpRoleName;
    /**
     * 角色的vip
     */
    public Integer cpRoleVip;
    /**
     * 角色的余额
     */
    public Long cpRoleBalance;
    /**
     * 角色战斗力
     */
    public Long cpRolePower;
    /**
     * 角色所属的公会的 ID
     */
    public Integer cpRoleGuildId;
    /**
     * 角色所属的公会的名称
     */
    public String cpRoleGuildName;
    /**
     * 角色所属的职业的 ID
     */
    public String cpRoleProfessionId;
    /**
     * 角色所属的职业的名称
     */
    public String cpRoleProfessionName;
    /**
     * 角色的性别
     */
    public String cpRoleGender;
    /**
     * 好友的数量
     */
    public Integer cpRoleFriendNum;
    /**
     * 角色的扩展数据
     */
    public String cpRoleExtInfo;

}
