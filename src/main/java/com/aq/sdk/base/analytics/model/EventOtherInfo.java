package com.aq.sdk.base.analytics.model;

/**
 * @desc : 其它参数
 */
public class EventOtherInfo {
    /**
     * 错误码
     */
    public String errCode;
    /**
     * 错误描述
     */
    public String errMsg;
    /**
     * 支付渠道的编码
     */
    public String payCode;
    /**
     * 支付金额
     */
    public Integer payAmount;
    /**
     * 支付渠道的名称
     */
    public String paySdk;
    /**
     * 订单Id
     */
    public String payOrder;


}
