/*
 * A plain mutable bean that the game fills through setters before a payment. Each getter returns
 * what was last set, so unset strings read null and an unset price reads 0.
 */
package com.a.q.aq.domain;

/**
 * The order the game asks to pay for. Nothing sets the currency, so it stays null.
 */
public class AQPayParams {

    private String productId;

    private String productName;

    /**
     * Held as an int and never range-checked, so zero or negative prices pass through unchanged.
     */
    private int price;

    private String currency;

    /**
     * An opaque string carried with the order; this class never reads or parses it.
     */
    private String extension;

    private String payNotifyUrl;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }
}
