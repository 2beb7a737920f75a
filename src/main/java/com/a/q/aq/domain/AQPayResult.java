/*
 * A write-only bean filled field by field through setters; nothing in this class reads the values
 * back.
 */
package com.a.q.aq.domain;

/**
 * What the game is told about a paid order, copied from the SDK's PayResult.
 */
public class AQPayResult {

    private String productID;

    private String productName;

    private int price;

    /**
     * An int type code stored exactly as given, with no check of its range.
     */
    private int paySdkType;

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setPaySdkType(int paySdkType) {
        this.paySdkType = paySdkType;
    }
}
