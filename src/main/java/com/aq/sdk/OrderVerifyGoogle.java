/*
 * Plain data holder that adds public string fields and an int wayId to BaseVerifyInfo; it has no
 * logic, so whatever fills it decides every value.
 */
package com.aq.sdk;

import com.aq.sdk.base.pay.model.BaseVerifyInfo;

public class OrderVerifyGoogle extends BaseVerifyInfo {
    public String originalJson;
    public String signature;
    public String serverId;
    public String token;
    public String zoneId;
    public String userId;
    public String roleId;
    public String currencyCode;
    public String paidCurrency;
    public int wayId;
}
