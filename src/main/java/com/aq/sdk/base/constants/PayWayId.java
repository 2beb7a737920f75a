/*
 * Pay-way choices, each carrying the string code given by getValue.
 */
package com.aq.sdk.base.constants;

/**
 * 支付方式的常量
 */
public enum PayWayId {

    //渠道支付
    CHANNEL("100"),

    //普通支付
    UNIVERSAL("0");


    /**
     * Fixed per constant: "100" for CHANNEL and "0" for UNIVERSAL.
     */
    private final String mValue;

    /**
     * @param value 支付类型
     */
    private PayWayId(String value) {
        this.mValue = value;
    }

    /**
     * Returns the string code, not the enum name.
     */
    public String getValue() {
        return mValue;
    }
}
