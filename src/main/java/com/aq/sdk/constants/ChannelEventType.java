package com.aq.sdk.constants;

/**
 * 事件统计类型
 */
public class ChannelEventType {

    /**
     * 进入游戏
     */
    public static final int TYPE_ENTER_GAME = 315;

    /**
     * 角色创建成功
     */
    public static final int TYPE_CREATE_ROLE_SUC = 101;

    /**
     * 新手引导完成
     */
    public static final int TYPE_FINISH_GREENHAND = 1001;

    /**
     * 角色升级
     */
    public static final int TYPE_ROLE_UPGRADE = 1101;

    /**
     * 进入区服（subType = 312）
     */
    public static final int TYPE_ENTER_ZONE_SUC = 312;
}
