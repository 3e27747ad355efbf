/*
 * Waits for the billing view model's product details to emit, then passes the activity's
 * All-in-One purchase info to the callback once.
 */
package com.example.ornet.ui.more

import androidx.lifecycle.Observer
import com.android.billingclient.api.ProductDetails
import com.sellalin.settingmodule.data.module.AllInOnePurchaseInfo

/** One-shot observer for the All-in-One billing detail price; removes itself after delivery. */
class AllInOnePriceObserver(
    private val activity: SettingsActivity,
    private val onResult: (AllInOnePurchaseInfo?) -> Unit,
) : Observer<List<ProductDetails>> {

    override fun onChanged(value: List<ProductDetails>) {
        // Detaching before the callback means a later emission cannot deliver a second result.
        activity.billingViewModel.productDetails.removeObserver(this)
        onResult(activity.allInOnePurchaseInfo())
    }
}
