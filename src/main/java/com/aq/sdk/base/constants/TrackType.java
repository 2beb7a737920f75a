/*
 * Third-party tracking sources, each with the short code returned by getType, such as HUAWEI
 * giving "HW".
 */
package com.aq.sdk.base.constants;

/**
 * 第三方追踪信息的类型
 */

public enum TrackType {

    /**
     * 华为
     */
    HUAWEI("HW"),

    /**
     * 头条
     */
    TT("TT"),

    /**
     * 广点通
     */
    GDT("GDT"),

    /**
     * 快手
     */
    KS("KS");


    /**
     * Set once in the constructor and final afterwards.
     */
    private final String mType;

    /**
     * @param type 追踪类型
     */
    TrackType(String type) {
        this.mType = type;
    }

    /**
     * Returns the short code, which differs from the enum name only for HUAWEI.
     */
    public String getType() {
        return mType;
    }
}
