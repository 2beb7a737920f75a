package com.aq.sdk.base.constants;

/**
 * 协议节点枚举
 */

public enum TermPoint {

    /**
     * Only the declaration order fixes the ordinal; appending a new point keeps existing ordinals.
     */
    INIT,   //初始化触发用户协议
    LOGIN,  //登录触发用户协议
    REGISTER; //注册触发用户协议
}
