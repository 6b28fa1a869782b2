/*
 * Stand-in for Google Play Billing: receives the outcome of a billing flow.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /**
     * purchases is null when there are none to report.
     */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
