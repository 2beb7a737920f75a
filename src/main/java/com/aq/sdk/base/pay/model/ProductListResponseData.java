/*
 * Product list response: one currency code shared by every ProductInfo in the list.
 */
package com.aq.sdk.base.pay.model;

import java.util.List;

/**
 * <p>
 * 商品列表信息对象
 *
 */
public class ProductListResponseData {
    public List<ProductInfo> productList;
    public String currencyCode;//货币代码

    @Override
    public String toString() {
        // Prints the list through each ProductInfo's own toString.
        return "ProductListResponseData{" +
                "productList=" + productList +
                ", currencyCode='" + currencyCode + '\'' +
                '}';
    }
}
