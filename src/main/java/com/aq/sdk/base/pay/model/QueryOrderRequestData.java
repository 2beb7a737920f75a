/*
 * Request for an order's status; the constructor sets all three fields.
 */
package com.aq.sdk.base.pay.model;

public class QueryOrderRequestData {
    public String orderId;
    public String token;
    public String userId;

    public QueryOrderRequestData(String orderId, String token, String userId) {
        this.orderId = orderId;
        this.token = token;
        this.userId = userId;
    }
}
