/*
 * Serializable payment-order bean: the game side fills the cp fields, and the SDK order id, SDK
 * parameter string and pay type travel alongside them. AppEvents passes it to the analytics plugin
 * at payment start, failure and success. The accessors do no checking, so null strings and any
 * price value are stored exactly as given.
 */
package com.aq.sdk.model;

import java.io.Serializable;

public class PayInfo implements Serializable {

    /**
     * Fixed serial version, so serialized copies stay readable as long as the field set stays
     * compatible; an incompatible field change without a new value breaks reading older copies.
     */
    private static final long serialVersionUID = 1L;

    // CP订单号
    private String cpOrderId;

    // CP商品ID
    private String cpProductId;

    // CP商品名称
    private String cpProductName;

    // CP角色ID
    private String cpRoleId;

    // CP角色名称
    private String cpRoleName;

    // CP服务器ID
    private String cpServerId;

    // CP区域ID
    private String cpZoneId;

    // 购买商品金额
    private int cpPrice;

    /**
     * Currency code that goes with cpPrice; it stays null unless set, because there is no default.
     */
    private String currency;

    // CP回调地址
    private String cpCallbackUrl;

    /**
     * Opaque string carried for the SDK; this class neither builds nor parses it.
     */
    private String sdkParam;

    // SDK订单号
    private String sdkOrderId;

    // CP额外信息
    private String cpExtension;

    /**
     * Boxed so that "never set" (null) is distinct from 0; unboxing getCpCallbackVersion into an
     * int when it was never set throws NullPointerException.
     */
    private Integer cpCallbackVersion;

    //支付类型
    private int payType;

    //获取版本号
    public Integer getCpCallbackVersion() {
        return cpCallbackVersion;
    }

    /**
     * 设置版本号
     */

    public void setCpCallbackVersion(Integer cpCallbackVersion) {
        this.cpCallbackVersion = cpCallbackVersion;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public String getCpProductName() {
        return cpProductName;
    }

    public void setCpProductName(String cpProductName) {
        this.cpProductName = cpProductName;
    }

    /**
     * Primitive int, so an unset price reads as 0 rather than null.
     */
    public int getCpPrice() {
        return cpPrice;
    }

    /**
     * No range check: zero or negative amounts are kept as passed.
     */
    public void setCpPrice(int cpPrice) {
        this.cpPrice = cpPrice;
    }

    public String getCpCallbackUrl() {
        return cpCallbackUrl;
    }

    public void setCpCallbackUrl(String cpCallbackUrl) {
        this.cpCallbackUrl = cpCallbackUrl;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }

    public String getCpExtension() {
        return cpExtension;
    }

    public void setCpExtension(String cpExtension) {
        this.cpExtension = cpExtension;
    }

    /**
     * Reads 0 when setPayType was never called.
     */
    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getCpRoleId() {
        return cpRoleId;
    }

    public void setCpRoleId(String cpRoleId) {
        this.cpRoleId = cpRoleId;
    }

    public String getCpRoleName() {
        return cpRoleName;
    }

    public void setCpRoleName(String cpRoleName) {
        this.cpRoleName = cpRoleName;
    }

    public String getCpServerId() {
        return cpServerId;
    }

    public void setCpServerId(String cpServerId) {
        this.cpServerId = cpServerId;
    }

    public String getCpZoneId() {
        return cpZoneId;
    }

    public void setCpZoneId(String cpZoneId) {
        this.cpZoneId = cpZoneId;
    }

    public String getSdkParam() {
        return sdkParam;
    }

    public void setSdkParam(String sdkParam) {
        this.sdkParam = sdkParam;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
