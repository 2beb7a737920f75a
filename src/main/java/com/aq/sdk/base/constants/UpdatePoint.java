/*
 * When an update check runs, each point carrying an int code: 0 for INIT and 1 for ENTER_ROLE.
 */
package com.aq.sdk.base.constants;

/**
 * 版本升级检测的时机
 */
public enum UpdatePoint {
    /**
     * 初始化
     */
    INIT(0),
    /**
     * 设置游戏角色
     */
    ENTER_ROLE(1),
    /**
     * The semicolon ends the constant list; it must come before the field and the constructor.
     */
    ;
    /**
     * Not final, but it is assigned only in the constructor.
     */
    private int mValue;

    UpdatePoint(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
