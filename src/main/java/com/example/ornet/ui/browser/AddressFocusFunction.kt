/*
 * Wraps the activity's address-focus handler as a function object taking a Boolean.
 */
package com.example.ornet.ui.browser

private class AddressFocusFunction(private val receiver: GeckoBrowserActivity) : (
    Boolean
) -> Unit by receiver::onAddressFocusChanged
