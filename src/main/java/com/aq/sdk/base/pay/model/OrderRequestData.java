/*
 * Parameters for placing an order. The type parameter lets callers attach any BaseVerifyInfo
 * subclass in verifyInfo for verification.
 */
package com.aq.sdk.base.pay.model;

/**
 * <p>
 * 下单请求参数定义
 *
 */
public class OrderRequestData<T extends BaseVerifyInfo> {
    public String cpParam;
    public String productId;
    public int price;//支付金额
    public int wayId;//支付的方式
    public String userId;
    public String token;
    public String roleId;
    public String serverId;//服务器id
    public String zoneId;

    public String orderId;

    /**
     * 用于验单等
     */
    public T verifyInfo;
    /** ---------- cp侧的字段 ---------- */
    public String cpOrderId;
    public String cpCallbackUrl;//服务器发货地址
    /**
     * Boxed, so it can stay null when unset, whereas price and wayId default to 0.
     */
    public Integer cpCallbackVersion;//版本号

}
