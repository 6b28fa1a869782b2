/*
 * Stand-in for Google Play Billing: a client that connects at once, knows the app's four
 * subscriptions, holds no purchase and never takes a payment (every billing flow ends with
 * BILLING_UNAVAILABLE). Results arrive on the main looper, as with the real client.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.telbevo.app.Constants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    public interface ProductType {
        String SUBS = "subs";
        String INAPP = "inapp";
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored here; the library's client is bound to it.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * The answer is fixed, whereas the library asks the Play service whether the device supports
     * the feature.
     */
    public BillingResult isFeatureSupported(String feature) {
        if (FeatureType.SUBSCRIPTIONS.equals(feature)) {
            return result(BillingResponseCode.OK, "");
        }
        return result(BillingResponseCode.DEVELOPER_ERROR, "Bilinmeyen özellik: " + feature);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener listener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            String title = title(product.getProductId());
            if (title != null) {
                details.add(new ProductDetails(product.getProductId(), title,
                        product.getProductId() + "-teklif"));
            }
        }
        handler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""),
                details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params,
                                    PurchasesResponseListener listener) {
        handler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""),
                Collections.emptyList()));
    }

    /**
     * The flow "opens" (OK), but no payment can be made: the purchases listener then gets
     * BILLING_UNAVAILABLE and no purchases.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        handler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                result(BillingResponseCode.BILLING_UNAVAILABLE, "Ödeme hizmeti kullanılamıyor"),
                null));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener listener) {
        // Always answers OK, whatever token was passed, without checking that any such purchase
        // exists.
        handler.post(() -> listener.onAcknowledgePurchaseResponse(
                result(BillingResponseCode.OK, "")));
    }

    /**
     * Returns the Turkish title of one of the products in Constants.getSkuList(), or null for any
     * other id.
     */
    private static String title(String productId) {
        switch (productId) {
            case Constants.SKU_DELAROY_MONTHLY:
                return "Aylık abonelik";
            case Constants.SKU_DELAROY_THREEMONTH:
                return "3 aylık abonelik";
            case Constants.SKU_DELAROY_SIXMONTH:
                return "6 aylık abonelik";
            case Constants.SKU_DELAROY_YEARLY:
                return "Yıllık abonelik";
            default:
                return null;
        }
    }

    private static BillingResult result(int responseCode, String debugMessage) {
        return BillingResult.newBuilder()
                .setResponseCode(responseCode)
                .setDebugMessage(debugMessage)
                .build();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Only the listener is checked here, whereas the library's build also rejects a missing
         * context.
         */
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("A PurchasesUpdatedListener is required");
            }
            return new BillingClient(listener);
        }
    }
}
