/*
 * Order states whose codes are explicit, so getValue rather than ordinal() gives the code: FAIL
 * has ordinal 1 but value 4.
 */
package com.aq.sdk.base.pay.contants;

/**
 * <p>
 * 订单状态
 *
 */
public enum OrderStatus {
    UNPAID(0),//未支付
    FAIL(4),//交易失败
    SUCCESS_DELIVERY(3);//交易成功、已发货

    private final int mValue;

    OrderStatus(final int newValue) {
        mValue = newValue;
    }

    public int getValue() {
        return mValue;
    }
}
