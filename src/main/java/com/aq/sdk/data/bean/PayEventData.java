/*
 * Payment details built by AppDataAll from PayInfo and sent on payment success or failure; price
 * is an int.
 */
package com.aq.sdk.data.bean;

public class PayEventData {
    /**
     * 登录获得的userToken
     */
    public String token;

    /**
     * 登录获得的UserId
     */
    public String userId;
    /**
     * 货币类型
     */
    public String currency;
    /**
     * 订单id SdkOrderId
     */
    public String orderId;
    /**
     * 支付金额
     */
    public int price;
    /**
     * 购买的商品Id
     */
    public String productId;
    /**
     * 购买的商品名称
     */
    public String productName;
}
