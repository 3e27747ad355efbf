/*
 * Helpers that turn Play Billing data into what the subscription flow needs: a purchase request
 * for one offer, the plan id found among purchases, and the price, pricing phase or offer token of
 * the highest-priced phase. The three offer helpers use the same strict comparison, so for one
 * input they settle on the same phase.
 */
package com.example.ornet.billing

import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.example.ornet.domain.enums.SubscriptionPlan
import java.util.Locale

/**
 * Wraps one product and its chosen offer token in a one-entry params list; the token selects which
 * offer of that product is bought.
 */
fun billingFlowParamsBuilder(productDetails: ProductDetails, offerToken: String): BillingFlowParams {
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
 * Matching is by substring on each purchase's first product id, so that id must exist; a later
 * check wins within one purchase and a later purchase wins across the list, and an empty list
 * yields null.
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
 * Keeps the formatted price of the phase with the largest priceAmountMicros across all offers, and
 * ties keep the first one seen. Phases of 0 and 4,990,000 micros give the latter's text, and an
 * empty list gives an empty string.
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
    return largestPrice
}

/**
 * Returns the winning phase object itself, or null when there are no phases.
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
 * Returns the token of the offer that owns the highest-priced phase, so it pairs with
 * getOfferPrice for the same input.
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

/**
 * Only these exact ids match, which are the values filterPurchase returns; null or any other
 * string falls through to YEARLY.
 */
fun getSubscriptionPlan(planId: String?) =
    when(planId) {
        "sa.weekly.subscription" -> {
            SubscriptionPlan.WEEKLY
        }
        "sa.monthly.subscription" -> {
            SubscriptionPlan.MONTHLY
        }
        else -> {
            SubscriptionPlan.YEARLY
        }
    }
