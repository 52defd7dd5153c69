/* Stand-in for the Play billing client, which is not served here: it answers unpaid. */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers later, on the main looper. A purchase flow is cancelled unless a test's own call to
 * approveNextPurchase lets the next one go through; a product bought so is owned from then on.
 */
public class BillingClient {
    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    /**
     * The store's listing of the app's in-app products and their prices.
     */
    private static final Map<String, String> LISTING = new LinkedHashMap<>();
    static {
        LISTING.put("adv_remove_plus_00", "$1.99");
        LISTING.put("adv_remove_plus_01", "$3.99");
    }

    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean approveNext;

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * Test hook: the next purchase flow goes through.
     */
    public static void approveNextPurchase() {
        approveNext = true;
    }

    /**
     * Test hook: nothing is owned and no approval is pending.
     */
    public static void forgetPurchases() {
        owned.clear();
        approveNext = false;
    }

    private static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        later(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener detailsListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            if (LISTING.containsKey(sku)) {
                details.add(new SkuDetails(sku, LISTING.get(sku)));
            }
        }
        later(() -> detailsListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener purchasesListener) {
        List<Purchase> purchases = new ArrayList<>(owned);
        later(() -> purchasesListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), purchases));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        boolean approved = approveNext;
        approveNext = false;
        later(() -> {
            if (approved) {
                Purchase purchase = new Purchase(params.skuDetails.getSku());
                owned.add(purchase);
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }
}
