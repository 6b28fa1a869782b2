/*
 * Wraps the Play Billing client for subscription purchases and reports every outcome to a
 * BillingUpdatesListener. Construction builds the client with this object as its purchase listener
 * and connects; once setup reports OK, existing subscriptions are queried. Each request is a
 * Runnable passed to executeServiceRequest, which runs it at once while the connected flag is set,
 * or reconnects first and runs it on successful setup. A purchase goes from initPurchase to a
 * product details query, then the billing flow, then onPurchasesUpdated, then acknowledgement, and
 * only then the listener's onPurchaseComplete.
 */
package org.telbevo.app.billing

import android.content.Context
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.BillingResponseCode.OK
import com.android.billingclient.api.BillingClient.FeatureType.SUBSCRIPTIONS
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState.PURCHASED
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsParams.Product
import com.android.billingclient.api.QueryPurchasesParams
import com.google.common.collect.ImmutableList

import org.telbevo.app.Constants

class BillingManager(context: Context, private val mBillingUpdatesListener: BillingUpdatesListener) :
    PurchasesUpdatedListener {
    /**
     * Nullable so destroy() can release it; every call goes through ?. so calls on a released
     * client do nothing.
     */
    private var mBillingClient: BillingClient?
    private val mPurchases: MutableList<Purchase> = ArrayList()
    /**
     * Set only by a successful setup callback and cleared on disconnect; executeServiceRequest
     * reads it to decide whether to reconnect first.
     */
    private var mIsServiceConnected = false

    /**
     * Starts a new purchase flow for the given product ID.
     *
     * @param productId The product identifier for the purchase
     * @param activity The activity that initiates the purchase
     */
    fun initPurchase(productId: String, activity: AppCompatActivity) {
        // The flow starts only after the details query succeeds with at least one product; with no
        // match nothing is launched and the listener is not told.
        queryProductDetail(productId) { product ->
            initiatePurchaseFlow(activity, product)
        }
    }

    init {
        mBillingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        Log.d(TAG, "Starting setup.")
        // Existing subscriptions are queried only after setup reports OK, so earlier purchases
        // reach the listener through queryPurchases.
        startServiceConnection {
            queryPurchases()

            Log.d(TAG, "Setup successful. Querying inventory.")
        }
    }

    /**
     * Handler to billing updates
     */
    override fun onPurchasesUpdated(resultCode: BillingResult, purchases: List<Purchase>?) {
        when (resultCode.responseCode) {
            // Each purchase is stored and sent to acknowledgement, which calls back only for
            // PURCHASED, unacknowledged ones; pending or already acknowledged purchases give no
            // callback here, and an OK result with a null list does nothing.
            BillingResponseCode.OK -> purchases?.forEach {
                mPurchases.add(it)
                acknowledgeSubscriptionAsync(it)
            }
            BillingResponseCode.USER_CANCELED -> {
                Log.i(
                    TAG,
                    "onPurchasesUpdated() - user cancelled the purchase flow - skipping"
                )
                mBillingUpdatesListener.onUserCancelled()
            }
            else -> {
                // Every other code, for example ITEM_ALREADY_OWNED, is forwarded as an error
                // carrying only the debug message.
                Log.w(TAG, "onPurchasesUpdated() got unknown : ${resultCode.debugMessage}")
                mBillingUpdatesListener.onBillingError(resultCode.debugMessage)
            }
        }
    }

    private fun initiatePurchaseFlow(activity: AppCompatActivity, product: ProductDetails) {
        // Only the first subscription offer is used; a product without offer details returns here
        // without launching a flow.
        val offerToken = product.subscriptionOfferDetails?.firstOrNull()?.offerToken ?: return
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams
                .newBuilder()
                .setProductDetails(product)
                .setOfferToken(offerToken)
                .build()
        )

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        // The launch result is not inspected; the outcome arrives later in onPurchasesUpdated.
        mBillingClient?.launchBillingFlow(activity, billingFlowParams)
    }

    private fun acknowledgeSubscriptionAsync(purchase: Purchase) {
        // Only PURCHASED purchases can be acknowledged, so pending ones are skipped.
        if (purchase.purchaseState != PURCHASED) return

        // This branch sends no callback; queryPurchases reports acknowledged purchases itself
        // before reaching this method.
        if (purchase.isAcknowledged) {
            Log.d(
                TAG,
                "purchase is already acknowledged: ${purchase.products.firstOrNull()}"
            )
            return
        }

        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // onPurchaseComplete fires only after the acknowledgement is confirmed; a failed
        // acknowledgement is reported through onBillingError instead.
        mBillingClient?.acknowledgePurchase(params) {
            if (it.responseCode == BillingResponseCode.OK) {
                Log.d(TAG, "purchase acknowledged: ${purchase.products.firstOrNull()}")
                mBillingUpdatesListener.onPurchaseComplete(purchase)
            } else {
                mBillingUpdatesListener.onBillingError(it.debugMessage)
            }
        }
    }

    /**
     * Queries product details and executes a listener with the first result.
     *
     * @param productId The product identifier to query
     * @param listener Callback function that receives the ProductDetails
     */
    @Suppress("SameParameterValue")
    private fun queryProductDetail(productId: String, listener: (ProductDetails) -> Unit) {
        // Wrapped in a Runnable so executeServiceRequest can defer it until a connection is set
        // up.
        val executeQuery = Runnable {
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(
                    ImmutableList.of(
                        Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    )
                ).build()

            mBillingClient?.queryProductDetailsAsync(params)
            { resultCode, purchases ->
                if (resultCode.responseCode == BillingResponseCode.OK) {
                    // Only the first returned product reaches the listener; an empty result ends
                    // silently.
                    purchases.firstOrNull()?.let { listener.invoke(it) }
                } else {
                    mBillingUpdatesListener.onBillingError(resultCode.debugMessage)
                }
            }
        }
        executeServiceRequest(executeQuery)
    }

    /**
     * Creates and executes a query for product details based on the productId's in Constants.skuList
     */
    private fun queryProducts() {
        // Every id from Constants.getSkuList() becomes a subscription-type product, built once
        // before the Runnable is created.
        val products = Constants.getSkuList().map { productId ->
            Product
                .newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        val executeQuery = Runnable {
            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(ImmutableList.copyOf(products))
                .build()

            mBillingClient?.queryProductDetailsAsync(params)
            { resultCode, purchases ->
                if (resultCode.responseCode == BillingResponseCode.OK) {
                    // On success the results are only logged; nothing reaches the listener.
                    purchases.forEach {
                        Log.d(TAG, "queryProducts: ${it.title}")
                    }
                } else {
                    mBillingUpdatesListener.onBillingError(resultCode.debugMessage)
                }
            }
        }
        executeServiceRequest(executeQuery)
    }

    private fun queryPurchases() {
        val executeQuery = Runnable {
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            mBillingClient?.queryPurchasesAsync(params)
            { resultCode, purchases ->
                if (resultCode.responseCode == BillingResponseCode.OK) {
                    // This is the only path to onEmptyPurchased: an OK result with no
                    // subscriptions.
                    if (purchases.isEmpty()) mBillingUpdatesListener.onEmptyPurchased()
                    else purchases.forEach {
                        Log.d(TAG, "queryPurchases: ${it.originalJson}")
                        // Acknowledged purchases are reported at once; the rest go through
                        // acknowledgement, which reports only PURCHASED ones after confirmation.
                        if (it.isAcknowledged) mBillingUpdatesListener.onPurchaseComplete(it)
                        else acknowledgeSubscriptionAsync(it)
                    }
                } else {
                    mBillingUpdatesListener.onBillingError(resultCode.debugMessage)
                }
            }
        }
        executeServiceRequest(executeQuery)
    }

    /**
     * Checks if subscription purchases are supported. Note: This does not check other purchase types.
     */
    fun areSubscriptionsSupported(): Boolean {
        // The check runs synchronously; a released client yields null, which counts as
        // unsupported.
        val responseCode = mBillingClient?.isFeatureSupported(SUBSCRIPTIONS)
        if (responseCode?.responseCode != OK) {
            Log.w(TAG, "areSubscriptionsSupported() got an error response: $responseCode")
        }
        return responseCode != null && responseCode.responseCode == OK
    }

    /**
     * Starts a connection of the BillingClient with a
     * BillingClientStateListener. Once the connection is set up successfully, the optional Runnable is executed.
     *
     * @param executeOnSuccess when the connection is set up successfully, execute this Runnable
     */
    private fun startServiceConnection(executeOnSuccess: Runnable?) {
        mBillingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                Log.d(
                    TAG,
                    "Setup finished. Response code: ${billingResult.responseCode}"
                )

                // On a non-OK setup the flag stays false and the Runnable is dropped, so that
                // request never runs and the listener hears nothing.
                if (billingResult.responseCode == OK) {
                    mIsServiceConnected = true
                    executeOnSuccess?.run()
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected: ")
                // Clearing the flag makes the next executeServiceRequest call start a new
                // connection.
                mIsServiceConnected = false
            }
        })
    }

    /**
     * Executes a request if the billing client is connected, otherwise starts a new connection.
     */
    private fun executeServiceRequest(runnable: Runnable) {
        // There is no queue: each call made while disconnected starts its own connection attempt
        // carrying its own Runnable.
        if (mIsServiceConnected) runnable.run()
        else startServiceConnection(runnable)
    }

    /**
     * Terminates the billing service connection, if it is ready, and releases the client.
     */
    fun destroy() {
        Log.d(TAG, "Destroying the manager.")
        mBillingClient?.run {
            // The client is ended and the reference cleared only when it reports ready; otherwise
            // the reference is kept.
            if (isReady) {
                endConnection()
                mBillingClient = null
            }
        }
    }

    companion object {
        private const val TAG = "BillingManager"
    }
}
