/*
 * Read-only result of a paid order. It has no setters, so its fields are filled only by
 * getPayResult.
 */
package com.aq.sdk.model;

/**
 * What the game is told about a paid order, copied from its PayInfo.
 */
public class PayResult {

    private String productId;

    private String productName;

    private int price;

    private int payType;

    /**
     * Copies the game-side product id, name and price, plus the pay type, out of payInfo. A null
     * payInfo throws NullPointerException here.
     */
    public static PayResult getPayResult(PayInfo payInfo) {
        PayResult payResult = new PayResult();
        payResult.productId = payInfo.getCpProductId();
        payResult.productName = payInfo.getCpProductName();
        payResult.price = payInfo.getCpPrice();
        payResult.payType = payInfo.getPayType();
        return payResult;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getPrice() {
        return price;
    }

    public int getPayType() {
        return payType;
    }
}
