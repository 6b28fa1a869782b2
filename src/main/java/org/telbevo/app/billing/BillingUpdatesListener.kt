/*
 * Receives BillingManager outcomes: no purchases, completed purchases, user cancellation, and
 * error messages.
 */
package org.telbevo.app.billing

import com.android.billingclient.api.Purchase

interface BillingUpdatesListener {
    fun onEmptyPurchased()

    fun onPurchaseComplete(purchase: Purchase)

    fun onUserCancelled()

    fun onBillingError(error: String)
}
