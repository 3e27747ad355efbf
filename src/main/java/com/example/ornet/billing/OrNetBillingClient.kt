package com.example.ornet.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * The app's one Google Play Billing connection: the user's subscriptions ([purchases]), the store's
 * plans ([productDetails]) and whether the last purchase flow was abandoned ([canceled]).
 */
class OrNetBillingClient private constructor(private val application: Application) :
    PurchasesUpdatedListener, BillingClientStateListener, DefaultLifecycleObserver {

    /** Purchases the store reports for this account; empty until the store answers. */
    val purchases = MutableStateFlow<List<Purchase>>(emptyList())

    /** Set to true when a launched purchase flow ends without a purchase. */
    val canceled = MutableLiveData<Boolean>()

    /** The weekly, monthly and yearly subscriptions as the store offers them. */
    val productDetails = MutableLiveData<List<ProductDetails>>()

    private lateinit var billingClient: BillingClient

    fun init() {
        if (!::billingClient.isInitialized) {
            billingClient = BillingClient.newBuilder(application)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build()
        }
        if (!billingClient.isReady) billingClient.startConnection(this)
    }

    /** A screen that observes the client connects it when it is created. */
    override fun onCreate(owner: LifecycleOwner) = init()

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        queryProductDetails()
        queryPurchases()
    }

    override fun onBillingServiceDisconnected() {
        // The next init() or launchBillingFlow() connects again.
    }

    private fun queryProductDetails() {
        val products = SUBSCRIPTIONS.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        billingClient.queryProductDetailsAsync(params) { result, details ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                productDetails.postValue(details.productDetailsList)
            }
        }
    }

    private fun queryPurchases() {
        val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        billingClient.queryPurchasesAsync(params) { result, list ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) purchases.value = list
        }
    }

    /** Opens the store's purchase sheet; returns the store's response code. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): Int {
        if (!::billingClient.isInitialized || !billingClient.isReady) {
            init()
            return BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
        }
        return billingClient.launchBillingFlow(activity, params).responseCode
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                canceled.postValue(false)
                queryPurchases()
            }
            else -> canceled.postValue(true)
        }
    }

    /** Acknowledges a subscription the store has charged, so it is not refunded. */
    suspend fun acknowledgePurchase(purchaseToken: String): Boolean = suspendCoroutine { cont ->
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()
        billingClient.acknowledgePurchase(params) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) queryPurchases()
            cont.resume(result.responseCode == BillingClient.BillingResponseCode.OK)
        }
    }

    companion object {
        val SUBSCRIPTIONS = listOf("sa.weekly.subscription", "sa.monthly.subscription", "sa.yearly.subscription")

        @Volatile
        private var instance: OrNetBillingClient? = null

        fun getInstance(application: Application): OrNetBillingClient =
            instance ?: synchronized(this) {
                instance ?: OrNetBillingClient(application).also { instance = it }
            }
    }
}
