// Stand-in for the Play Store behind Google Play Billing: holds only the products and purchases a test puts in.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class TestStore {
    private static final Map<String, SkuDetails> products = new HashMap<>();
    private static final Set<String> paying = new HashSet<>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static int orders;

    private TestStore() {
    }

    /**
     * Lists a product; its purchase flow completes only when purchasable, else the user "cancels" (unpaid).
     */
    public static synchronized void addProduct(String sku, long priceMicros, String currency, boolean purchasable) {
        products.put(sku, new SkuDetails(sku, priceMicros, currency));
        if (purchasable) {
            paying.add(sku);
        } else {
            paying.remove(sku);
        }
    }

    /**
     * Puts an owned, unconsumed purchase into the store (null ids: a purchase made outside the game's order).
     */
    public static synchronized Purchase addPurchase(String sku, String obfuscatedAccountId, String obfuscatedProfileId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", String.format("GPA.0000-0000-0000-%05d", ++orders));
            json.put("productId", sku);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("purchaseToken", UUID.randomUUID().toString());
            json.put("quantity", 1);
            json.put("acknowledged", false);
            json.putOpt("obfuscatedAccountId", obfuscatedAccountId);
            json.putOpt("obfuscatedProfileId", obfuscatedProfileId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Purchase purchase = new Purchase(json.toString(), "");
        owned.put(purchase.getPurchaseToken(), purchase);
        return purchase;
    }

    /**
     * @return the purchases owned and not yet consumed
     */
    public static synchronized List<Purchase> owned() {
        return new ArrayList<>(owned.values());
    }

    public static synchronized void clear() {
        products.clear();
        paying.clear();
        owned.clear();
    }

    static synchronized SkuDetails product(String sku) {
        return products.get(sku);
    }

    static synchronized int buyable(String sku) {
        if (!products.containsKey(sku)) {
            return BillingClient.BillingResponseCode.ITEM_UNAVAILABLE;
        }
        for (Purchase p : owned.values()) {
            if (p.getSkus().contains(sku)) {
                return BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED;
            }
        }
        return paying.contains(sku) ? BillingClient.BillingResponseCode.OK : BillingClient.BillingResponseCode.USER_CANCELED;
    }

    static synchronized boolean consume(String token) {
        return owned.remove(token) != null;
    }
}
