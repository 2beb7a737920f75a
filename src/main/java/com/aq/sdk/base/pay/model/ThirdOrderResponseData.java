/*
 * Server reply to order creation, carrying the order id, a callback URL, a pass-through parameter
 * and an extra string map.
 */
package com.aq.sdk.base.pay.model;

import java.util.Map;

/**
 * <p>
 * 服务器下单返回的数据信息
 *
 */
public class ThirdOrderResponseData {
    public String orderId;
    public String tips;
    public String code;
    public String callbackUrl;//服务器发货地址

    public String transparentParam;//透传字段

    public Map<String, String> extraParam;

    @Override
    public String toString() {
        // Includes orderId, callbackUrl, transparentParam and extraParam, but leaves out tips and
        // code.
        return "ThirdOrderResponseData{" +
                "orderId='" + orderId + '\'' +
                ", callBackUrl='" + callbackUrl + '\'' +
                ", transparentParam='" + transparentParam + '\'' +
                ", extraParam=" + extraParam +
                '}';
    }
}
