/*
 * Describes one purchasable product: its code, a per-channel pay code, a subscription flag, and a
 * price held as text.
 */
package com.aq.sdk.base.pay.model;

/**
 * <p>
 * 商品信息对象
 *
 */
public class ProductInfo {
    public String productCode;//产品名或标识
    public String price;//价格
    public String payCode;//各个渠道下商品标识
    public boolean subscribe;//商品是否是订阅商品

    public String currencyPrice;//商品在本地化的货币金额描述

    @Override
    public String toString() {
        // Quotes every string field, so a null field prints as 'null' and an empty one prints as
        // ''.
        return "ProductInfo{" +
                "productCode='" + productCode + '\'' +
                ", price='" + price + '\'' +
                ", payCode='" + payCode + '\'' +
                ", subscribe=" + subscribe +
                ", currencyPrice='" + currencyPrice + '\'' +
                '}';
    }
}
