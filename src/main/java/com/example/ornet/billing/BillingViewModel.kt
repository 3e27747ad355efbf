/*
 * Exposes the billing state held by the application's billingClientLifecycle and provides member
 * versions of the package-level offer and purchase helpers. The purchases, canceled and
 * productDetails fields are read once, at construction, from that shared object. getOfferPrice
 * here also strips a zero fraction from the price text.
 */
package com.example.ornet.billing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.example.ornet.application.OrNetApplication
import java.util.Locale

class BillingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The cast requires the application to be an OrNetApplication; any other Application class
     * throws ClassCastException when the view model is created.
     */
    val purchases =
        (application as OrNetApplication).billingClientLifecycle.purchases
    val canceled = (application as OrNetApplication).billingClientLifecycle.canceled
    val productDetails = (application as OrNetApplication).billingClientLifecycle.productDetails

    fun billingFlowParamsBuilder(
        productDetails: ProductDetails,
        offerToken: String
    ): BillingFlowParams {
        val productDetailsParamsList =
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build()
            )

        return BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()
    }

    /**
     * The lookbehind needs a digit before the separator and the lookahead forbids a following
     * digit, dot or comma. So "1,234.00" becomes "1,234" and "1.000,00" becomes "1.000", while
     * "12.005" is left alone, as is the ".00" inside "1.000,00".
     */
    companion object {
        // Matches a trailing ".00" or ",00" fraction after a digit
        val ZERO_FRACTION = Regex("(?<=\\d)[.,]00(?![\\d.,])")
    }

    /**
     * Reads only the first purchase's token, so the list must be non-empty; any other purchases
     * are ignored.
     */
    fun getPurchasedToken(
        purchases: List<Purchase>
    ): String {
        return purchases[0].purchaseToken
    }

    /**
     * Uses the same substring matching as the package-level filterPurchase: the last matching
     * check over all purchases decides, and no match or an empty list yields null.
     */
    fun filterPurchase(purchases: List<Purchase>): String? {

        var myList: String? = null

        for (item in purchases) {

            if (item.products[0].contains("sa.weekly.subscription".lowercase(Locale.ROOT))) {
                myList = "sa.weekly.subscription".lowercase(Locale.ROOT)
            }
            if (item.products[0].contains("sa.monthly.subscription".lowercase(Locale.ROOT))) {
                myList = "sa.monthly.subscription".lowercase(Locale.ROOT)
            }
            if (item.products[0].contains("sa.yearly.subscription".lowercase(Locale.ROOT))) {
                myList = "sa.yearly.subscription".lowercase(Locale.ROOT)
            }
        }

        return myList
    }

    /**
     * Picks the formatted price of the highest-priced phase across all offers, with ties keeping
     * the first one. An empty list gives an empty string, which the replace leaves unchanged.
     */
    fun getOfferPrice(offerDetails: List<ProductDetails.SubscriptionOfferDetails>): String {
        var maxValue = Long.MIN_VALUE
        var largestPrice = ""
        if (offerDetails.isNotEmpty()) {
            for (i in offerDetails.iterator()) {
                for (j in i.pricingPhases.pricingPhaseList) {
                    if (j.priceAmountMicros > maxValue) {
                        maxValue = j.priceAmountMicros
                        largestPrice = j.formattedPrice
                    }
                }
            }
        }
        return largestPrice.replace(ZERO_FRACTION, "")
    }

    /**
     * Returns the phase object itself rather than its text, or null when no phase exists.
     */
    fun getOfferPriceDetails(offerDetails: List<ProductDetails.SubscriptionOfferDetails>): ProductDetails.PricingPhase? {
        var maxValue = Long.MIN_VALUE
        var largestPriceDetails: ProductDetails.PricingPhase? = null
        if (offerDetails.isNotEmpty()) {
            for (i in offerDetails.iterator()) {
                for (j in i.pricingPhases.pricingPhaseList) {
                    if (j.priceAmountMicros > maxValue) {
                        maxValue = j.priceAmountMicros
                        largestPriceDetails = j
                    }
                }
            }
        }
        return largestPriceDetails
    }

    /**
     * Uses the same strict comparison as getOfferPrice, so the returned token belongs to the offer
     * whose price that method shows.
     */
    fun getOfferToken(offerDetails: List<ProductDetails.SubscriptionOfferDetails>): String {
        var maxValue = Long.MIN_VALUE
        var largestPriceToken = ""
        if (offerDetails.isNotEmpty()) {
            for (i in offerDetails) {
                for (j in i.pricingPhases.pricingPhaseList) {
                    if (j.priceAmountMicros > maxValue) {
                        maxValue = j.priceAmountMicros
                        largestPriceToken = i.offerToken

                    }
                }
            }
        }
        return largestPriceToken
    }
}
