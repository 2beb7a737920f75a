package com.aq.sdk.base.pay.model;

/**
 * <p>
 * 查询订单信息的返回数据
 * </p>
 *
 */
public class QueryOrderResponseData {
    /**
     * Holds an OrderStatus.getValue() number, e.g. 3 for SUCCESS_DELIVERY; an unset field reads 0,
     * the same as UNPAID.
     */
    public int orderStatus;//订单状态，见 OrderStatus
}
