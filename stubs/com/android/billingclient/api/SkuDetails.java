// Stand-in for Google Play Billing's SkuDetails: a store product's id and price.
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class SkuDetails {
    private final String sku;
    private final long priceMicros;
    private final String currency;

    SkuDetails(String sku, long priceMicros, String currency) {
        this.sku = sku;
        this.priceMicros = priceMicros;
        this.currency = currency;
    }

    public String getSku() {
        return sku;
    }

    /**
     * @return the price formatted for display, e.g. "$4.99"
     */
    public String getPrice() {
        // The price is built here in US style from the micros and currency code, while Play
        // Billing returns the formatted price string that the store sends.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.US);
        format.setCurrency(Currency.getInstance(currency));
        return format.format(priceMicros / 1000000d);
    }

    public String getPriceCurrencyCode() {
        return currency;
    }

    public long getOriginalPriceAmountMicros() {
        return priceMicros;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + sku + " " + priceMicros + " " + currency;
    }
}
