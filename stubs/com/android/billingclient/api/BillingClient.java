// Stand-in for Google Play Billing's BillingClient: answers from TestStore, results on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface SkuType {
        String INAPP = "inapp";
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored; the real client binds to the Play Store billing service through
        // it.
        return new Builder();
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        // Always reports OK on the next main-thread turn; the real client connects to Play and can
        // report a failure here.
        onMain(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener l) {
        final List<SkuDetails> found = new ArrayList<>();
        if (SkuType.INAPP.equals(params.getSkuType())) {
            for (String sku : params.getSkusList()) {
                SkuDetails details = TestStore.product(sku);
                if (details != null) {
                    found.add(details);
                }
            }
        }
        onMain(() -> l.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found));
    }

    /**
     * Shows no screen: the flow ends at once, through the PurchasesUpdatedListener.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final String sku = params.skuDetails.getSku();
        final int code = TestStore.buyable(sku);
        final List<Purchase> bought = new ArrayList<>();
        if (code == BillingResponseCode.OK) {
            bought.add(TestStore.addPurchase(sku, params.accountId, params.profileId));
        }
        onMain(() -> listener.onPurchasesUpdated(new BillingResult(code, "flow of " + sku),
                code == BillingResponseCode.OK ? bought : null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(String skuType, final PurchasesResponseListener l) {
        final List<Purchase> owned = SkuType.INAPP.equals(skuType) ? TestStore.owned() : new ArrayList<>();
        onMain(() -> l.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), owned));
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener l) {
        final String token = params.getPurchaseToken();
        final int code = TestStore.consume(token) ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        onMain(() -> l.onConsumeResponse(new BillingResult(code, ""), token));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            // Builds even without enablePendingPurchases or a listener; the real build() throws
            // IllegalArgumentException in both cases.
            return new BillingClient(listener);
        }
    }
}
