/*
 * Exposes GeckoBrowserActivity.onSearchRowPicked as a function value taking the query string.
 */
package com.example.ornet.ui.browser

internal class OnSearchRowPickedReference(private val receiver: GeckoBrowserActivity) : (String) -> Unit {
    override fun invoke(query: String) = receiver.onSearchRowPicked(query)
}
